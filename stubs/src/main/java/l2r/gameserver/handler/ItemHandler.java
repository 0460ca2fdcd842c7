// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.handler;

import java.util.*;

import l2r.gameserver.model.items.L2EtcItem;

public class ItemHandler {
	private static final ItemHandler INSTANCE = new ItemHandler();
	private final Map<String, IItemHandler> handlers = new HashMap<>();

	public static ItemHandler getInstance() { return INSTANCE; }

	public void registerHandler(String name, IItemHandler handler) { handlers.put(name, handler); }

	public IItemHandler getHandler(L2EtcItem item) { return item == null ? null : handlers.get(item.getHandlerName()); }
}
