// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.effects;

public record L2Effect(int remainingTime) {
	public int getRemainingTime() { return remainingTime; }
}
