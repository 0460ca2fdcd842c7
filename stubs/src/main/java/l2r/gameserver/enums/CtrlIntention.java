// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.enums;

public enum CtrlIntention { AI_INTENTION_ATTACK, AI_INTENTION_FOLLOW, AI_INTENTION_CAST }
