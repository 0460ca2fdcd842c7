/*
 * Runs a party member's auto-farm turn around mana. In assist mode it follows the party leader and
 * restores the leader's mana; otherwise it restores the farmer's own mana when low. In assist mode
 * farming is stopped through FarmController when the player has no party, when the leader is not
 * farming, or when the player is the leader. In passive assist the target is the farmer or the
 * leader, chosen by MP percent. The farmer moves toward the leader while the leader's MP is above
 * the assist threshold, and otherwise schedules a LOWLIFE skill that carries a mana-heal effect.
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

public class ClassPartyAssistBehavior extends FarmBehavior
{
	public ClassPartyAssistBehavior(final AutoFarmerData farmer)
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

			// A leader never assists itself, so leading the party ends farming here instead of
			// following its own position.
			if (party.getLeader() == getFarmer().getActingPlayer())
			{
				FarmController.INSTANCE.stopFarming(getFarmer());
				return;
			}

			if (passive)
			{
				if (getMpPercent(getFarmer()) < FarmConstants.PARTY_ASSIST_PERCENT)
				{
					// For the listed class ids a low-MP farmer does nothing this turn; every other
					// class targets itself, so the mana-heal cast below goes to the player.
					switch (getFarmer().getActiveClass())
					{
						case 29:
						case 30:
						case 42:
						case 43:
						case 105:
						case 112:
							return;
						default:
							getFarmer()._target = getFarmer().getActingPlayer();
							getFarmer().setTarget(getFarmer().getActingPlayer());
					}
				}
				else
				{
					getFarmer()._target = party.getLeader();
					getFarmer().setTarget(getFarmer()._target);
					// The leader's MP is read through its own farmer data. While it stays above
					// the threshold the farmer only closes to within 600 of the leader and casts
					// nothing; only a leader at or below the threshold falls through to the cast
					// below.
					if (getMpPercent(getFarmer()._target.getActingPlayer().getFarmerData()) > FarmConstants.PARTY_ASSIST_PERCENT)
					{
						getFarmer().getActingPlayer().moveToLocation(party.getLeader().getLocation(), 600, true);
						return;
					}
				}

				if (getFarmer().canUseSpells())
				{
					List<Integer> spells = SkillSelector.getSkillIdsByType(getFarmer(), AutofarmSpellType.LOWLIFE);

					// Shuffling varies which matching skill is tried first each turn; it reorders
					// the list returned by SkillSelector in place.
					Collections.shuffle(spells);

					L2Skill skill;

					for (Integer skillId : spells)
					{
						// Only skills the farmer knows that carry at least one of the three
						// mana-heal effect types pass; all others are skipped.
						if ((skill = getFarmer().getKnownSkill(skillId)) == null || (!skill.hasEffectType(L2EffectType.MANA_HEAL_OVER_TIME) && !skill.hasEffectType(L2EffectType.MANAHEAL_BY_LEVEL) && !skill.hasEffectType(L2EffectType.MANAHEAL_PERCENT)))
						{
							continue;
						}

						if (getFarmer().checkDoCastConditions(skill))
						{
							// false casts on the current target set above, which is the farmer
							// itself or the leader; only the first castable skill is scheduled.
							scheduleSkill(skill, false);
							return;
						}
					}
				}
			}
		}
		else
		{
			// A dead monster this player spoiled that is still sweepable takes priority, and the
			// turn ends without any mana cast.
			if (getFarmer()._target != null)
			{
				if (canSweepTarget())
				{
					return;
				}
			}
			// Own MP is compared with the low-life threshold: 30 of 100 MP gives 30.0, which leads
			// to a cast only when the threshold is above 30.
			if (getMpPercent(getFarmer()) < getFarmer().getLowLifePercentageThreshold())
			{
				L2Skill skill;
				// Saved so that retargeting to the player for a SELF-type skill does not lose the
				// monster; it is put back after the loop whether or not a cast was scheduled.
				L2Object oldTarget = getFarmer().getActingPlayer().getTarget();

				if (getFarmer().canUseSpells())
				{
					List<Integer> spells = SkillSelector.getSkillIdsByType(getFarmer(), AutofarmSpellType.LOWLIFE);

					Collections.shuffle(spells);

					for (Integer skillId : spells)
					{
						if ((skill = getFarmer().getKnownSkill(skillId)) == null || (!skill.hasEffectType(L2EffectType.MANA_HEAL_OVER_TIME) && !skill.hasEffectType(L2EffectType.MANAHEAL_BY_LEVEL) && !skill.hasEffectType(L2EffectType.MANAHEAL_PERCENT)))
						{
							continue;
						}

						if (skill.getTargetType() == L2TargetType.SELF)
						{
							getFarmer().setTarget(getFarmer().getActingPlayer());
						}

						if (getFarmer().checkDoCastConditions(skill))
						{
							// true makes castSkill switch to the player for the cast and back
							// again, and break stops after the first castable skill.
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
