// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.handler;

import l2r.gameserver.model.actor.instance.L2PcInstance;
import l2r.gameserver.model.items.instance.L2ItemInstance;

public interface IItemHandler {
	boolean useItem(L2PcInstance player, L2ItemInstance item, boolean forceUse);
}
