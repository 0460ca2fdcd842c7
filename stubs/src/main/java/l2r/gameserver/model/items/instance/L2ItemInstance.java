// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.items.instance;

import l2r.gameserver.model.items.L2EtcItem;

public record L2ItemInstance(L2EtcItem etcItem) {
	public L2EtcItem getEtcItem() { return etcItem; }
}
