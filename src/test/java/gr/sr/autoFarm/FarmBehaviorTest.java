/*
 * Drives AutoFarmBehavior, and the FarmBehavior helpers it inherits, through single farm calls.
 * The tests check target choice, AI intentions, the order in which spell types are tried, rejected
 * casts, queued casts and self buffs. GeoData and ItemHandler are shared singletons whose entries
 * outlive a test; GeoData's sets match objects by identity, and every test makes new monsters, so
 * a monster put out of sight in one test stays visible in the others.
 */
package gr.sr.autoFarm;

import static gr.sr.autoFarm.enums.AutofarmSpellType.ATTACK;
import static gr.sr.autoFarm.enums.AutofarmSpellType.CHANCE;
import static gr.sr.autoFarm.enums.AutofarmSpellType.LOWLIFE;
import static gr.sr.autoFarm.enums.AutofarmSpellType.SELF;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gr.sr.autoFarm.behavior.AutoFarmBehavior;
import gr.sr.autoFarm.behavior.FarmBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import org.junit.jupiter.api.Test;

import l2r.Config;
import l2r.gameserver.GeoData;
import l2r.gameserver.enums.CtrlEvent;
import l2r.gameserver.enums.CtrlIntention;
import l2r.gameserver.handler.ItemHandler;
import l2r.gameserver.model.Location;
import l2r.gameserver.model.actor.L2Character;
import l2r.gameserver.model.actor.instance.L2MonsterInstance;
import l2r.gameserver.model.actor.instance.L2PcInstance;
import l2r.gameserver.model.actor.instance.L2PcInstance.Cast;
import l2r.gameserver.model.effects.EffectTemplate;
import l2r.gameserver.model.effects.L2Effect;
import l2r.gameserver.model.items.L2EtcItem;
import l2r.gameserver.model.items.instance.L2ItemInstance;
import l2r.gameserver.model.skills.L2Skill;
import l2r.gameserver.model.skills.L2SkillType;
import l2r.gameserver.network.serverpackets.ActionFailed;

class FarmBehaviorTest
{
	@Test
	void useItemReachesTheRegisteredHandlerUnlessBusy()
	{
		Scene scene = new Scene();
		List<L2ItemInstance> used = new ArrayList<>();
		// The handler records each item that reaches it, and the final check shows the busy call
		// never got there.
		ItemHandler.getInstance().registerHandler("Potion", (player, item, forceUse) -> used.add(item));
		L2ItemInstance potion = new L2ItemInstance(new L2EtcItem("Potion"));
		FarmBehavior behavior = new AutoFarmBehavior(scene.farmer);
		assertTrue(behavior.useItem(potion));
		assertFalse(behavior.useItem(new L2ItemInstance(new L2EtcItem("NoHandler"))));
		// A player in store mode counts as busy, so useItem returns false without calling the
		// handler.
		scene.player.flags.add("storeMode");
		assertFalse(behavior.useItem(potion));
		assertEquals(List.of(potion), used);
	}

	@Test
	void findersKeepWhatIsInRangeAndLeaveOutThePlayer()
	{
		Scene scene = new Scene();
		L2MonsterInstance near = scene.monster(100), far = scene.monster(300), dead = scene.monster(200), away = scene.monster(5000);
		dead.currentHp = 0;
		// The player is put into its own known list to show that the finders leave it out.
		scene.player.getKnownList().getKnownObjects().put(scene.player.getObjectId(), scene.player);
		FarmBehavior behavior = new AutoFarmBehavior(scene.farmer);
		assertSame(near, behavior.findClosest(List.of(far, near), scene.player));
		// Within 1000 of the origin lie the monsters at 100, 200 (dead) and 300; the one at 5000
		// is out of range.
		assertEquals(Set.of(near, far, dead), Set.copyOf(behavior.findKnownInRange(scene.player, L2Character.class, 1000)));
		assertEquals(Set.of(near, far), Set.copyOf(behavior.findKnownInRangeFiltered(scene.player, L2Character.class, 1000, character -> !character.isDead())));
		// The monster at x 5000 is 50 from (5050, 0, 0), inside the 100 radius, while the others
		// are at least 4750 away.
		assertEquals(List.of(away), behavior.findKnownNearLocation(scene.player, L2Character.class, 100, new Location(5050, 0, 0), character -> true));
	}

	@Test
	void farmingAttacksTheClosestMonsterAndDropsOneOutOfReach()
	{
		Scene scene = new Scene();
		L2MonsterInstance far = scene.monster(500), near = scene.monster(100);
		// The monster at 100 is chosen over the one at 500.
		scene.farm();
		assertSame(near, scene.player.getTarget());
		assertEquals(CtrlIntention.AI_INTENTION_ATTACK, scene.player.getAI().intention);
		assertSame(near, scene.player.getAI().intentionArg);

		near.currentHp = 0;
		scene.farm();
		assertSame(far, scene.player.getAI().intentionArg);

		// When the monster is only out of sight, the target is kept and followed. Once it is also
		// out of reach and findMovePath gives no path, both the game target and _target are
		// dropped.
		GeoData.getInstance().outOfSight.add(far);
		scene.farm();
		assertEquals(CtrlIntention.AI_INTENTION_FOLLOW, scene.player.getAI().intention);
		assertSame(far, scene.player.getTarget());

		GeoData.getInstance().outOfReach.add(far);
		scene.farm();
		assertNull(scene.player.getTarget());
		assertNull(scene.farmer._target);
	}

	@Test
	void spellsGoChanceThenLowLifeThenAttack()
	{
		Scene scene = new Scene();
		L2MonsterInstance monster = scene.monster(100);
		L2Skill spoil = scene.skill(CHANCE, 254), debuff = scene.skill(CHANCE, 2), lowLife = scene.skill(LOWLIFE, 3), attack = scene.skill(ATTACK, 4);
		// Skill 2's effect is already on the monster, so that debuff is skipped and the spoil is
		// tried first.
		monster.effects.put(2, new L2Effect(10));
		scene.farm();
		assertEquals(new Cast(spoil, monster), scene.lastCast());

		// Once a spoiler id is set the spoil is not tried again, and at full HP the attack skill
		// is used.
		monster.spoilerObjectId = 99;
		scene.farm();
		assertEquals(new Cast(attack, monster), scene.lastCast());

		// 300 of 1000 HP is 30 percent, the default low-life threshold, so the low-life skill now
		// wins over the attack skill.
		scene.player.currentHp = 300;
		scene.farm();
		assertEquals(new Cast(lowLife, monster), scene.lastCast());

		// With the debuff gone, the chance skill goes ahead of the low-life one even though HP is
		// still low.
		monster.effects.clear();
		scene.farm();
		assertEquals(new Cast(debuff, monster), scene.lastCast());
	}

	@Test
	void rejectedCastsSendActionFailedAndCastNothing()
	{
		// Each case must end in one ActionFailed packet and no cast: a recall skill with karma
		// while karma players may not teleport, a toggle skill while mounted, an out-of-control
		// player, and a toggle skill whose effect the player already has.
		Config.ALT_GAME_KARMA_PLAYER_CAN_TELEPORT = false;
		List<BiConsumer<L2PcInstance, L2Skill>> rejections = List.of((player, skill) ->
		{
			skill.skillType = L2SkillType.RECALL;
			player.karma = 1;
		}, (player, skill) ->
		{
			skill.toggle = true;
			player.flags.add("mounted");
		}, (player, skill) -> player.flags.add("outOfControl"), (player, skill) ->
		{
			skill.toggle = true;
			player.effects.put(skill.getId(), new L2Effect(100));
		});
		for (BiConsumer<L2PcInstance, L2Skill> rejection : rejections)
		{
			Scene scene = new Scene();
			scene.monster(100);
			rejection.accept(scene.player, scene.skill(ATTACK, 4));
			scene.farm();
			assertEquals(List.of(ActionFailed.STATIC_PACKET), scene.player.packets);
			assertTrue(scene.player.casts.isEmpty());
		}
	}

	@Test
	void castsWaitForTheSwingNeedTheTransformSkillAndApproachUnseenTargets()
	{
		Scene attacking = new Scene();
		L2MonsterInstance monster = attacking.monster(100);
		L2Skill attack = attacking.skill(ATTACK, 4);
		// While the player is mid-attack, the cast is held as the AI's next action and runs only
		// when EVT_READY_TO_ACT is delivered.
		attacking.player.flags.add("attacking");
		attacking.farm();
		assertTrue(attacking.player.casts.isEmpty());
		attacking.player.getAI().notifyEvent(CtrlEvent.EVT_READY_TO_ACT);
		assertEquals(List.of(new Cast(attack, monster)), attacking.player.casts);

		Scene transformed = new Scene();
		transformed.monster(100);
		transformed.skill(ATTACK, 4);
		// A transformed player is expected to cast nothing with this ordinary attack skill.
		transformed.player.flags.add("transformed");
		transformed.farm();
		assertTrue(transformed.player.casts.isEmpty());

		Scene unseen = new Scene();
		GeoData.getInstance().outOfSight.add(unseen.monster(100));
		// For a monster out of sight, with the skill's cast range at 500, the player is sent to
		// within 480 of it and does not cast.
		unseen.skill(ATTACK, 4).castRange = 500;
		unseen.farm();
		assertTrue(unseen.player.casts.isEmpty());
		assertEquals(new Location(100, 0, 0), unseen.player.moveTo);
		assertEquals(480, unseen.player.moveOffset);

		Scene picked = new Scene();
		L2MonsterInstance chosen = picked.monster(100);
		GeoData.getInstance().outOfSight.add(chosen);
		picked.skill(ATTACK, 4);
		// When the player already targets the unseen monster, nothing is cast and that target is
		// kept.
		picked.player.setTarget(chosen);
		picked.farm();
		assertTrue(picked.player.casts.isEmpty());
		assertSame(chosen, picked.player.getTarget());
	}

	@Test
	void selfBuffsAreRefreshedAndCubicsSummonedOnlyWhenAbsent()
	{
		Scene scene = new Scene();
		L2Skill buff = scene.skill(SELF, 5);
		scene.farm();
		assertEquals(List.of(new Cast(buff, scene.player)), scene.player.casts);
		// An effect built with 31 keeps the buff from being recast, while one built with 30 gets
		// it cast again.
		scene.player.effects.put(5, new L2Effect(31));
		scene.farm();
		assertEquals(1, scene.player.casts.size());
		scene.player.effects.put(5, new L2Effect(30));
		scene.farm();
		assertEquals(2, scene.player.casts.size());

		Scene summoner = new Scene();
		EffectTemplate cubic = new EffectTemplate();
		// The cubicId parameter of the effect template names the cubic the skill gives, and the
		// skill is skipped while the player already has cubic 7.
		cubic.getParameters().put("cubicId", 7);
		summoner.skill(SELF, 6).effectTemplates.add(cubic);
		summoner.player.cubics.add(7);
		summoner.farm();
		assertTrue(summoner.player.casts.isEmpty());
		summoner.player.cubics.clear();
		summoner.farm();
		assertEquals(1, summoner.player.casts.size());
	}
}
