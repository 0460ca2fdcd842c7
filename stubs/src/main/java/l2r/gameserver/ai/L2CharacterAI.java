// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.ai;

import l2r.gameserver.enums.CtrlEvent;
import l2r.gameserver.enums.CtrlIntention;

/** Records the intention asked for; runs the pending next action when its event comes. */
public class L2CharacterAI {
	public CtrlIntention intention;
	public Object intentionArg;
	public NextAction nextAction;

	public void setIntention(CtrlIntention intention, Object arg) { this.intention = intention; intentionArg = arg; }

	public void setNextAction(NextAction action) { nextAction = action; }

	public void notifyEvent(CtrlEvent event) {
		NextAction action = nextAction;
		if (action != null && action.event() == event) {
			nextAction = null;
			action.callback().run();
		}
	}
}
