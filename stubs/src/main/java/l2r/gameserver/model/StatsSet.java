// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model;

import java.util.HashMap;

public class StatsSet extends HashMap<String, Integer> {
	public int getInt(String key, int defaultValue) { return getOrDefault(key, defaultValue); }
}
