// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.network.serverpackets;

public class ActionFailed extends L2GameServerPacket {
	public static final ActionFailed STATIC_PACKET = new ActionFailed();
}
