// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model;

import l2r.gameserver.model.actor.instance.L2PcInstance;

public record L2Party(L2PcInstance leader) {
	public L2PcInstance getLeader() { return leader; }
}
