// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.items;

public record L2EtcItem(String handlerName) {
	public String getHandlerName() { return handlerName; }
}
