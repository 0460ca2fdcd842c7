// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.skills;

import java.util.*;

import l2r.gameserver.model.effects.EffectTemplate;
import l2r.gameserver.model.effects.L2EffectType;
import l2r.gameserver.model.skills.targets.L2TargetType;

public class L2Skill {
	private final int id;
	public L2SkillType skillType = L2SkillType.DUMMY;
	public L2TargetType targetType = L2TargetType.ONE;
	public boolean toggle;
	public int castRange = 600, mpConsume;
	public final Set<L2EffectType> effectTypes = new HashSet<>();
	public final List<EffectTemplate> effectTemplates = new ArrayList<>();

	/**
	 * Takes only the id, and the other fields keep their defaults, unlike the game server, which
	 * reads them from skill data.
	 */
	public L2Skill(int id) { this.id = id; }

	public int getId() { return id; }
	public L2SkillType getSkillType() { return skillType; }
	public L2TargetType getTargetType() { return targetType; }
	public boolean isToggle() { return toggle; }
	public int getCastRange() { return castRange; }
	public boolean hasEffectType(L2EffectType type) { return effectTypes.contains(type); }
	public boolean hasEffects() { return !effectTemplates.isEmpty(); }
	public List<EffectTemplate> getEffectTemplates() { return effectTemplates; }

	@Override
	public String toString() { return "skill " + id; }
}
