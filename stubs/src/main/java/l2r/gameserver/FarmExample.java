// Stand-in for the game server's part: sets a scene, starts farming and prints what the module asked for.
package l2r.gameserver;

import java.util.*;

import gr.sr.autoFarm.FarmConstants;
import gr.sr.autoFarm.FarmController;
import gr.sr.autoFarm.enums.AutofarmSpellType;
import l2r.gameserver.model.L2Party;
import l2r.gameserver.model.actor.instance.L2MonsterInstance;
import l2r.gameserver.model.actor.instance.L2PcInstance;
import l2r.gameserver.model.effects.L2Effect;
import l2r.gameserver.model.skills.L2Skill;

public class FarmExample {
	private static final Map<Object, String> NAMES = new HashMap<>();

	public static void main(String[] args) throws InterruptedException {
		L2PcInstance leader = named(new L2PcInstance(0, 0, 0), "leader");
		L2PcInstance healer = named(new L2PcInstance(300, 0, 0), "healer");
		L2MonsterInstance near = named(new L2MonsterInstance(200, 0, 0), "near monster");
		L2MonsterInstance far = named(new L2MonsterInstance(900, 0, 0), "far monster");
		for (L2MonsterInstance monster : List.of(near, far)) {
			leader.getKnownList().getKnownObjects().put(monster.getObjectId(), monster);
		}
		assign(leader, AutofarmSpellType.SELF, 1068, "buff");
		assign(leader, AutofarmSpellType.CHANCE, 254, "spoil");
		assign(leader, AutofarmSpellType.LOWLIFE, 1, "low-life strike");
		assign(leader, AutofarmSpellType.ATTACK, 2, "attack skill");
		assign(healer, AutofarmSpellType.LOWLIFE, 1011, "heal");
		leader.party = healer.party = new L2Party(leader);
		healer.getFarmerData().setPartyAssist(true);
		healer.getFarmerData().setPassiveAssist(true);

		FarmController.INSTANCE.startFarming(leader.getFarmerData());
		FarmController.INSTANCE.startFarming(healer.getFarmerData());
		Thread.sleep(FarmConstants.TICK_INTERVAL / 2);
		for (int tick = 1; tick <= 3; tick++) {
			Thread.sleep(FarmConstants.TICK_INTERVAL);
			report(tick, leader);
			report(tick, healer);
			if (tick == 1) {
				System.out.println("-- the server applies the buff; the near monster dies");
				leader.effects.put(1068, new L2Effect(1200));
				near.currentHp = 0;
			} else if (tick == 2) {
				System.out.println("-- the server applies the spoil; the leader drops to 50% HP");
				far.spoilerObjectId = leader.getObjectId();
				leader.currentHp = 500;
			}
		}
		FarmController.INSTANCE.stopFarming(leader.getFarmerData());
		FarmController.INSTANCE.stopFarming(healer.getFarmerData());
		System.out.println("stopped: leader farming " + leader.getFarmerData().isFarming() + ", healer farming " + healer.getFarmerData().isFarming());
	}

	private static <T> T named(T object, String name) {
		NAMES.put(object, name);
		return object;
	}

	private static void assign(L2PcInstance player, AutofarmSpellType type, int skillId, String name) {
		player.skills.put(skillId, named(new L2Skill(skillId), name));
		player.getFarmerData().setSkillIds(type, List.of(skillId));
	}

	private static void report(int tick, L2PcInstance player) {
		StringBuilder line = new StringBuilder("tick " + tick + " " + NAMES.get(player) + ": target " + NAMES.get(player.getTarget()) + ", intention " + player.getAI().intention);
		for (L2PcInstance.Cast cast : player.casts) {
			line.append(", casts ").append(NAMES.get(cast.skill())).append(" on ").append(NAMES.get(cast.target()));
		}
		if (player.moveTo != null) {
			line.append(", moves to within ").append(player.moveOffset).append(" of ").append(player.moveTo);
		}
		System.out.println(line);
		player.casts.clear();
		player.moveTo = null;
	}
}
