// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.effects;

import l2r.gameserver.model.StatsSet;

public class EffectTemplate {
	private final StatsSet parameters = new StatsSet();

	public StatsSet getParameters() { return parameters; }
}
