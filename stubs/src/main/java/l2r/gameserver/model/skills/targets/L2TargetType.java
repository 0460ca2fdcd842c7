// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.skills.targets;

public enum L2TargetType { ONE, SELF }
