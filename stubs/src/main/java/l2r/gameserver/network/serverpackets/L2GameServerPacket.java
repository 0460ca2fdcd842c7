// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.network.serverpackets;

public abstract class L2GameServerPacket {}
