/*
 * Builds a test player at the origin with its AutoFarmerData. Tests add known monsters along the x
 * axis and assigned skills, then run one controller tick or one AutoFarmBehavior call on the
 * calling thread.
 */
package gr.sr.autoFarm;

import gr.sr.autoFarm.behavior.AutoFarmBehavior;
import gr.sr.autoFarm.enums.AutofarmSpellType;

import java.util.ArrayList;
import java.util.List;

import l2r.gameserver.model.actor.instance.L2MonsterInstance;
import l2r.gameserver.model.actor.instance.L2PcInstance;
import l2r.gameserver.model.skills.L2Skill;

/**
 * A player at the origin with full HP and MP, the monsters it knows and the skills assigned to it.
 */
class Scene
{
	final L2PcInstance player = new L2PcInstance(0, 0, 0);
	final AutoFarmerData farmer = player.getFarmerData();

	L2MonsterInstance monster(int x)
	{
		// A monster at x lies exactly x from the player, so the argument is its distance.
		L2MonsterInstance monster = new L2MonsterInstance(x, 0, 0);
		player.getKnownList().getKnownObjects().put(monster.getObjectId(), monster);
		return monster;
	}

	L2Skill skill(AutofarmSpellType type, int id)
	{
		L2Skill skill = new L2Skill(id);
		player.skills.put(id, skill);
		// The stored list is an immutable copy, so it is copied, extended and set back.
		List<Integer> ids = new ArrayList<>(farmer.getSkillIds(type));
		ids.add(id);
		farmer.setSkillIds(type, ids);
		return skill;
	}

	void tick()
	{
		FarmController.INSTANCE.tick(farmer);
	}

	void farm()
	{
		new AutoFarmBehavior(farmer).execute();
	}

	L2PcInstance.Cast lastCast()
	{
		return player.casts.get(player.casts.size() - 1);
	}
}
