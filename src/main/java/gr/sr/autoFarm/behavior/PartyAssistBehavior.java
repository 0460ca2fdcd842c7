/*
 * Runs a party member's auto-farm turn around health. In assist mode it follows and heals the
 * party leader; otherwise it heals the farmer when its HP is low. In assist mode farming is
 * stopped through FarmController when the player has no party, when the leader is not farming, or
 * when the player is the leader. In passive assist the farmer targets itself when its own HP is
 * below the assist threshold and otherwise the leader, moving toward the leader while the leader's
 * HP is above that threshold. Both paths then schedule the first castable LOWLIFE skill that has
 * no mana-heal effect.
 */
package gr.sr.autoFarm.behavior;

import gr.sr.autoFarm.AutoFarmerData;
import gr.sr.autoFarm.FarmConstants;
import gr.sr.autoFarm.FarmController;
import gr.sr.autoFarm.SkillSelector;
import gr.sr.autoFarm.enums.AutofarmSpellType;

import java.util.Collections;
import java.util.List;

import l2r.gameserver.model.L2Object;
import l2r.gameserver.model.L2Party;
import l2r.gameserver.model.effects.L2EffectType;
import l2r.gameserver.model.skills.L2Skill;
import l2r.gameserver.model.skills.targets.L2TargetType;

public class PartyAssistBehavior extends FarmBehavior
{
	public PartyAssistBehavior(final AutoFarmerData farmer)
	{
		super(farmer);
	}

	@Override
	public void execute()
	{
		if (getFarmer().partyAssist())
		{
			boolean passive = getFarmer().passiveAssist();
			L2Party party = getFarmer().getActingPlayer().getParty();
			if (party == null)
			{
				FarmController.INSTANCE.stopFarming(getFarmer());
				return;
			}

			if (!party.getLeader().getFarmerData().isFarming())
			{
				FarmController.INSTANCE.stopFarming(getFarmer());
				return;
			}

			if (party.getLeader() == getFarmer().getActingPlayer())
			{
				FarmController.INSTANCE.stopFarming(getFarmer());
				return;
			}

			if (passive)
			{
				// Own HP below the assist threshold targets the farmer itself, otherwise the
				// leader; for example, 40 of 100 HP gives 40.0.
				if (getHpPercent(getFarmer()) < FarmConstants.PARTY_ASSIST_PERCENT)
				{
					getFarmer()._target = getFarmer().getActingPlayer();
					getFarmer().setTarget(getFarmer().getActingPlayer());
				}
				else
				{
					getFarmer()._target = party.getLeader();
					getFarmer().setTarget(getFarmer()._target);
					// A leader whose HP is above the threshold gets no cast: the farmer only moves
					// to within 600 of it and the turn ends.
					if (getHpPercent(getFarmer()._target.getActingPlayer().getFarmerData()) > FarmConstants.PARTY_ASSIST_PERCENT)
					{
						getFarmer().getActingPlayer().moveToLocation(party.getLeader().getLocation(), 600, true);
						return;
					}
				}

				if (getFarmer().canUseSpells())
				{
					List<Integer> spells = SkillSelector.getSkillIdsByType(getFarmer(), AutofarmSpellType.LOWLIFE);

					Collections.shuffle(spells);

					L2Skill skill;

					for (Integer skillId : spells)
					{
						// Unknown skills and skills with any of the three mana-heal effect types
						// are skipped, leaving only LOWLIFE skills without a mana-heal effect.
						if ((skill = getFarmer().getKnownSkill(skillId)) == null || skill.hasEffectType(L2EffectType.MANA_HEAL_OVER_TIME) || skill.hasEffectType(L2EffectType.MANAHEAL_BY_LEVEL) || skill.hasEffectType(L2EffectType.MANAHEAL_PERCENT))
						{
							continue;
						}

						if (getFarmer().checkDoCastConditions(skill))
						{
							// Casts on the current target set above, which is the farmer or the
							// leader; only the first castable skill is used.
							scheduleSkill(skill, false);
							return;
						}
					}
				}
			}
		}
		else
		{
			// A sweepable corpse spoiled by this player ends the turn before any healing.
			if (getFarmer()._target != null)
			{
				if (canSweepTarget())
				{
					return;
				}
			}
			// Own HP below the low-life threshold leads to a cast; at or above it nothing is cast
			// this turn.
			if (getHpPercent(getFarmer()) < getFarmer().getLowLifePercentageThreshold())
			{
				if (getFarmer().canUseSpells())
				{
					List<Integer> spells = SkillSelector.getSkillIdsByType(getFarmer(), AutofarmSpellType.LOWLIFE);

					Collections.shuffle(spells);

					L2Skill skill;

					// The target is saved before SELF skills retarget the player, and restored
					// after the loop, whether or not a skill was scheduled.
					L2Object oldTarget = getFarmer().getActingPlayer().getTarget();

					for (Integer skillId : spells)
					{
						if ((skill = getFarmer().getKnownSkill(skillId)) == null || skill.hasEffectType(L2EffectType.MANA_HEAL_OVER_TIME) || skill.hasEffectType(L2EffectType.MANAHEAL_BY_LEVEL) || skill.hasEffectType(L2EffectType.MANAHEAL_PERCENT))
						{
							continue;
						}

						// The player becomes the target before checkDoCastConditions runs, so a
						// SELF-type skill is checked against the player.
						if (skill.getTargetType() == L2TargetType.SELF)
						{
							getFarmer().setTarget(getFarmer().getActingPlayer());
						}

						if (getFarmer().checkDoCastConditions(skill))
						{
							// true casts on the player and then restores the prior target; break
							// keeps it to one skill.
							scheduleSkill(skill, true);
							break;
						}
					}

					if (oldTarget != null)
					{
						getFarmer().setTarget(oldTarget);
					}
				}
			}
		}
	}
}
