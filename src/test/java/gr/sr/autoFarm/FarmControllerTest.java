/*
 * Tests the scheduled loop in real time through the controller singleton, and the early end of a
 * tick through a direct tick call that skips the scheduler.
 */
package gr.sr.autoFarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gr.sr.autoFarm.enums.AutofarmSpellType;

import org.junit.jupiter.api.Test;

import l2r.gameserver.model.actor.instance.L2MonsterInstance;

class FarmControllerTest
{
	@Test
	void startedFarmingTicksOnceAnIntervalUntilStopped() throws InterruptedException
	{
		Scene scene = new Scene();
		L2MonsterInstance monster = scene.monster(100);
		scene.skill(AutofarmSpellType.SELF, 5);
		scene.skill(AutofarmSpellType.LOWLIFE, 10);
		// The second start must be ignored. A 750 ms sleep covers the tick at 500 ms but not the
		// one at 1000 ms, so one cast is expected.
		FarmController.INSTANCE.startFarming(scene.farmer);
		FarmController.INSTANCE.startFarming(scene.farmer);
		Thread.sleep((FarmConstants.TICK_INTERVAL * 3) / 2);
		assertTrue(scene.farmer.isFarming());
		assertSame(monster, scene.player.getTarget());
		assertEquals(1, scene.player.casts.size());

		FarmController.INSTANCE.stopFarming(scene.farmer);
		// HP of 100 of 1000 would call for the low-life skill, so any tick after the stop would
		// show up as a second cast.
		scene.player.currentHp = 100;
		Thread.sleep(FarmConstants.TICK_INTERVAL * 2);
		assertFalse(scene.farmer.isFarming());
		assertEquals(1, scene.player.casts.size());
	}

	@Test
	void tickEndsOnceABehaviorStopsFarming()
	{
		Scene scene = new Scene();
		scene.monster(100);
		// With party assist on but no party, the assist behavior ends farming and the farm
		// behavior never runs, so no target is picked.
		scene.farmer.setPartyAssist(true);
		scene.farmer.setFarming(true);
		scene.tick();
		assertFalse(scene.farmer.isFarming());
		assertNull(scene.player.getTarget());
	}
}
