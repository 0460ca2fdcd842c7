// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.actor.instance;

import l2r.gameserver.model.actor.L2Character;

public class L2MonsterInstance extends L2Character {
	public int spoilerObjectId;

	public L2MonsterInstance(int x, int y, int z) { super(x, y, z); }

	@Override
	public boolean isAutoAttackable(L2Character attacker) { return true; }

	public int getSpoilerObjectId() { return spoilerObjectId; }
	public boolean isSweepActive() { return isDead() && spoilerObjectId != 0; }
}
