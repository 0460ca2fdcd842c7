package gr.sr.autoFarm.behavior;

import gr.sr.autoFarm.AutoFarmerData;
import gr.sr.autoFarm.FarmConstants;
import gr.sr.autoFarm.SkillSelector;
import gr.sr.autoFarm.enums.AutofarmSpellType;

import l2r.gameserver.model.actor.instance.L2MonsterInstance;
import l2r.gameserver.model.actor.instance.L2PcInstance;
import l2r.gameserver.model.skills.L2Skill;

/**
 * The farming tick: keeps self buffs up, targets the closest living monster and runs the farm
 * cycle on it. A passive party assister is left to the assist behaviors.
 */
public class AutoFarmBehavior extends FarmBehavior
{
	public AutoFarmBehavior(final AutoFarmerData farmer)
	{
		super(farmer);
	}

	@Override
	public void execute()
	{
		// A passive party assister needs both flags. Either flag alone still farms here.
		if (getFarmer().partyAssist() && getFarmer().passiveAssist())
		{
			return;
		}

		// Self buffs come before target selection, so they are kept up even when no monster is
		// near.
		if (getFarmer().canUseSpells())
		{
			L2Skill buff = selectSkill(SkillSelector.getSkillIdsByType(getFarmer(), AutofarmSpellType.SELF), AutofarmSpellType.SELF);
			if (buff != null)
			{
				scheduleSkill(buff, true);
			}
		}

		L2MonsterInstance monster = getTargetMonster();
		// A dead target is kept only while canSweepTarget holds. Otherwise a new one is looked
		// for.
		if ((monster == null) || (monster.isDead() && !canSweepTarget()))
		{
			L2PcInstance player = getFarmer().getPlayer();
			// Only living monsters the player may attack, within MONSTER_SEARCH_RANGE. The result
			// is written to both target fields.
			getFarmer()._target = findClosest(findKnownInRangeFiltered(player, L2MonsterInstance.class, FarmConstants.MONSTER_SEARCH_RANGE, mob -> !mob.isDead() && mob.isAutoAttackable(player)), player);
			getFarmer().setTarget(getFarmer()._target);
		}

		// Runs whether or not a monster was found.
		runFarmCycle();
	}
}
