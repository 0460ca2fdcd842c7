// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.enums;

public enum CtrlEvent { EVT_READY_TO_ACT }
