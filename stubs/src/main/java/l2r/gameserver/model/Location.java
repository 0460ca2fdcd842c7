// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model;

public record Location(int x, int y, int z) {
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }

	@Override
	public Location clone() { return new Location(x, y, z); }
}
