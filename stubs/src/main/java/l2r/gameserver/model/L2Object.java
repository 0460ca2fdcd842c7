// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model;

import java.util.concurrent.atomic.AtomicInteger;

import l2r.gameserver.model.actor.instance.L2PcInstance;

public class L2Object {
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	private final int objectId = NEXT_ID.getAndIncrement();
	public int x, y, z, instanceId;

	public L2Object(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

	public int getObjectId() { return objectId; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public int getInstanceId() { return instanceId; }
	public Location getLocation() { return new Location(x, y, z); }
	public L2PcInstance getActingPlayer() { return null; }

	@Override
	public String toString() { return getClass().getSimpleName() + "#" + objectId; }
}
