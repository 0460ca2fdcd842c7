// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.skills;

public enum L2SkillType { DUMMY, RECALL }
