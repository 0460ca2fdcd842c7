// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r;

public class Config {
	public static boolean ALT_GAME_KARMA_PLAYER_CAN_TELEPORT = true;
}
