/*
 * Tests the two assist behaviors with a leader scene and a passive assisting member that share one
 * party, ticking the member and reading the casts, target and move orders its player recorded. The
 * tests expect a LOWLIFE skill to serve HP assist unless it carries MANAHEAL_PERCENT, which makes
 * it serve MP assist.
 */
package gr.sr.autoFarm;

import static gr.sr.autoFarm.enums.AutofarmSpellType.LOWLIFE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gr.sr.autoFarm.behavior.ClassPartyAssistBehavior;
import gr.sr.autoFarm.behavior.FarmBehavior;
import gr.sr.autoFarm.behavior.PartyAssistBehavior;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import l2r.gameserver.model.L2Party;
import l2r.gameserver.model.actor.instance.L2MonsterInstance;
import l2r.gameserver.model.actor.instance.L2PcInstance.Cast;
import l2r.gameserver.model.effects.L2EffectType;
import l2r.gameserver.model.skills.L2Skill;
import l2r.gameserver.model.skills.targets.L2TargetType;

class AssistBehaviorTest
{
	/**
	 * Makes a new member scene in the given scene's party, with both farming and the member set to
	 * party and passive assist.
	 */
	private static Scene passiveMemberOf(Scene leader)
	{
		Scene member = new Scene();
		// Both players hold the same L2Party record, whose leader is the leader scene's player.
		member.player.party = leader.player.party = new L2Party(leader.player);
		leader.farmer.setFarming(true);
		member.farmer.setFarming(true);
		member.farmer.setPartyAssist(true);
		member.farmer.setPassiveAssist(true);
		return member;
	}

	/**
	 * Registers a LOWLIFE skill with a MANAHEAL_PERCENT effect type, which the tests expect to be
	 * used for MP and not HP.
	 */
	private static L2Skill manaSkill(Scene scene, int id)
	{
		L2Skill skill = scene.skill(LOWLIFE, id);
		skill.effectTypes.add(L2EffectType.MANAHEAL_PERCENT);
		return skill;
	}

	@Test
	void hpAssistFollowsTheLeaderAndHealsBelowTheAssistPercent()
	{
		Scene leader = new Scene();
		Scene member = passiveMemberOf(leader);
		manaSkill(member, 11);
		// With only the mana skill and everyone at full HP, the tick is expected only to follow:
		// target the leader and move to within 600 of its location.
		member.tick();
		assertSame(leader.player, member.player.getTarget());
		assertEquals(leader.player.getLocation(), member.player.moveTo);
		assertEquals(600, member.player.moveOffset);

		// 700 of the leader's 1000 HP is exactly 70 percent. With no plain heal assigned the
		// member casts nothing, but once the heal is added the next tick heals the leader, so
		// reaching the percent is enough.
		leader.player.currentHp = FarmConstants.PARTY_ASSIST_PERCENT * 10;
		member.tick();
		assertTrue(member.player.casts.isEmpty());

		L2Skill heal = member.skill(LOWLIFE, 10);
		member.tick();
		assertEquals(List.of(new Cast(heal, leader.player)), member.player.casts);

		// At 100 of 1000 HP, 10 percent, the last cast of the tick is the heal on the member
		// itself.
		member.player.currentHp = 100;
		member.tick();
		assertEquals(new Cast(heal, member.player), member.lastCast());
	}

	@Test
	void mpAssistRestoresTheLeadersManaOrItsOwnByClass()
	{
		Scene leader = new Scene();
		Scene member = passiveMemberOf(leader);
		member.skill(LOWLIFE, 10);
		// Leader MP of 700 of 1000 is 70 percent, but the only skill is a plain heal, which is
		// expected not to be used for mana.
		leader.player.currentMp = FarmConstants.PARTY_ASSIST_PERCENT * 10;
		member.tick();
		assertTrue(member.player.casts.isEmpty());

		L2Skill recharge = manaSkill(member, 11);
		member.tick();
		assertEquals(List.of(new Cast(recharge, leader.player)), member.player.casts);

		// With its own MP at 100 of 1000, class 29 is expected to cast nothing new, while class 0
		// recharges itself.
		member.player.currentMp = 100;
		member.player.activeClass = 29;
		member.tick();
		assertEquals(1, member.player.casts.size());

		member.player.activeClass = 0;
		member.tick();
		assertEquals(new Cast(recharge, member.player), member.lastCast());
	}

	@Test
	void assistStopsFarmingWithoutALeaderToFollow()
	{
		// Each case runs under both assist behaviors and must end farming: the leader has stopped
		// farming, the player has no party, or the player leads its own party.
		List<Function<AutoFarmerData, FarmBehavior>> behaviors = List.of(PartyAssistBehavior::new, ClassPartyAssistBehavior::new);
		for (Function<AutoFarmerData, FarmBehavior> behavior : behaviors)
		{
			Scene stopped = new Scene(), own = new Scene();
			Scene notFarming = passiveMemberOf(stopped);
			stopped.farmer.setFarming(false);
			Scene noParty = passiveMemberOf(new Scene());
			noParty.player.party = null;
			// The returned member is discarded, so own is left as a party-assisting player whose
			// leader is itself.
			passiveMemberOf(own);
			for (Scene scene : List.of(notFarming, noParty, own))
			{
				scene.farmer.setPartyAssist(true);
				behavior.apply(scene.farmer).execute();
				assertFalse(scene.farmer.isFarming());
			}
		}
	}

	@Test
	void withoutAssistTheSelfHealRestoresTheTargetAndWaitsForTheSweep()
	{
		Scene scene = new Scene();
		L2MonsterInstance monster = scene.monster(100);
		L2Skill heal = scene.skill(LOWLIFE, 10), mana = manaSkill(scene, 11);
		// Both skills target self; HP and MP of 200 of 1000 are 20 percent, under both the default
		// low-life threshold of 30 and the assist percent of 70.
		heal.targetType = mana.targetType = L2TargetType.SELF;
		scene.farmer._target = monster;
		scene.player.setTarget(monster);
		scene.player.currentHp = scene.player.currentMp = 200;
		new PartyAssistBehavior(scene.farmer).execute();
		new ClassPartyAssistBehavior(scene.farmer).execute();
		assertEquals(List.of(new Cast(heal, scene.player), new Cast(mana, scene.player)), scene.player.casts);
		// After the self casts, the player's game target must be the monster again.
		assertSame(monster, scene.player.getTarget());

		// A dead monster spoiled by this player is waiting for its sweep, and no heal is expected
		// then, so the count stays at two.
		monster.currentHp = 0;
		monster.spoilerObjectId = scene.player.getObjectId();
		new PartyAssistBehavior(scene.farmer).execute();
		new ClassPartyAssistBehavior(scene.farmer).execute();
		assertEquals(2, scene.player.casts.size());
	}
}
