// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.actor.instance;

import java.util.*;
import java.util.concurrent.*;

import gr.sr.autoFarm.AutoFarmerData;
import l2r.gameserver.model.L2Object;
import l2r.gameserver.model.L2Party;
import l2r.gameserver.model.Location;
import l2r.gameserver.model.actor.L2Character;
import l2r.gameserver.model.skills.L2Skill;

/** Records the casts (skill and target) and the last move asked of the player. */
public class L2PcInstance extends L2Character {
	public record Cast(L2Skill skill, L2Object target) {}

	private final AutoFarmerData farmerData = new AutoFarmerData(this);
	public L2Party party;
	public int activeClass, karma;
	public final Map<Integer, L2Skill> skills = new HashMap<>();
	public final Set<Integer> cubics = new HashSet<>(), transformSkills = new HashSet<>();
	public Object activeTradeList;
	public final List<Cast> casts = new CopyOnWriteArrayList<>();
	public volatile Location moveTo;
	public volatile int moveOffset;
	private final Fishing fishing = new Fishing();

	public L2PcInstance(int x, int y, int z) { super(x, y, z); }

	public AutoFarmerData getFarmerData() { return farmerData; }
	public L2Party getParty() { return party; }
	public int getActiveClass() { return activeClass; }
	public int getKarma() { return karma; }
	public L2Skill getKnownSkill(int skillId) { return skills.get(skillId); }
	public boolean checkDoCastConditions(L2Skill skill) { return getCurrentMp() >= skill.mpConsume; }
	public Object getCubicById(int cubicId) { return cubics.contains(cubicId) ? cubicId : null; }
	public boolean hasTransformSkill(int skillId) { return transformSkills.contains(skillId); }
	public Object getActiveTradeList() { return activeTradeList; }
	public Fishing getFishingEx() { return fishing; }
	public boolean isMounted() { return flags.contains("mounted"); }
	public boolean isInStoreMode() { return flags.contains("storeMode"); }
	public boolean isTransformed() { return flags.contains("transformed"); }
	public boolean isInStance() { return flags.contains("stance"); }
	public void onActionRequest() {}

	@Override
	public L2PcInstance getActingPlayer() { return this; }

	/**
	 * Only records the skill and current target and returns true, ignoring both flags; unlike the
	 * game server, it starts no cast and checks no conditions.
	 */
	public boolean useMagic(L2Skill skill, boolean forceUse, boolean dontMove) { return casts.add(new Cast(skill, getTarget())); }

	public void moveToLocation(int x, int y, int z, int offset, boolean pathfinding) { moveToLocation(new Location(x, y, z), offset, pathfinding); }

	/**
	 * Only stores the destination and offset and ignores pathfinding, so the player never moves,
	 * unlike in the game server.
	 */
	public void moveToLocation(Location loc, int offset, boolean pathfinding) { moveTo = loc; moveOffset = offset; }

	public static class Fishing {
		public boolean fishing;

		public boolean isFishing() { return fishing; }
	}
}
