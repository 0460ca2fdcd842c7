// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.ai;

import l2r.gameserver.enums.CtrlEvent;
import l2r.gameserver.enums.CtrlIntention;

public record NextAction(CtrlEvent event, CtrlIntention intention, Runnable callback) {}
