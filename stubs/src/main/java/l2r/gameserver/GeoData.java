// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver;

import java.util.*;

import l2r.gameserver.model.L2Object;
import l2r.gameserver.model.Location;

/** Open world, but for objects the scene puts out of sight or out of reach (no path). */
public class GeoData {
	private static final GeoData INSTANCE = new GeoData();
	public final Set<L2Object> outOfSight = new HashSet<>(), outOfReach = new HashSet<>();

	public static GeoData getInstance() { return INSTANCE; }

	public boolean canSeeTarget(L2Object from, L2Object to) { return !outOfSight.contains(to) && !outOfReach.contains(to); }

	public boolean canMove(L2Object from, L2Object to) { return canSeeTarget(from, to); }

	public List<Location> findMovePath(int x, int y, int z, Location to, L2Object target, boolean playable, int instanceId) {
		return outOfReach.contains(target) ? List.of() : List.of(to);
	}
}
