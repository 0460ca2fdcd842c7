// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.actor;

import java.util.*;
import java.util.concurrent.*;

import l2r.gameserver.ai.L2CharacterAI;
import l2r.gameserver.model.L2Object;
import l2r.gameserver.model.effects.L2Effect;
import l2r.gameserver.network.serverpackets.L2GameServerPacket;

/** Holds the scene (HP/MP, known objects, effects by skill id, state flags) and records the packets sent. */
public class L2Character extends L2Object {
	public double currentHp = 1000, maxHp = 1000, currentMp = 1000, maxMp = 1000;
	public volatile L2Object target;
	public final Map<Integer, L2Effect> effects = new ConcurrentHashMap<>();
	public final Set<String> flags = ConcurrentHashMap.newKeySet();
	public final List<L2GameServerPacket> packets = new CopyOnWriteArrayList<>();
	private final L2CharacterAI ai = new L2CharacterAI();
	private final KnownList knownList = new KnownList();

	public L2Character(int x, int y, int z) { super(x, y, z); }

	public double getCurrentHp() { return currentHp; }
	public double getMaxHp() { return maxHp; }
	public double getCurrentMp() { return currentMp; }
	public double getMaxMp() { return maxMp; }
	/**
	 * Death here is read from currentHp alone, so setting HP to 0 kills a character; the game
	 * server's class keeps a separate dead flag that is set when the character dies.
	 */
	public boolean isDead() { return currentHp <= 0; }
	public L2Object getTarget() { return target; }
	public void setTarget(L2Object object) { target = object; }
	public L2CharacterAI getAI() { return ai; }
	public KnownList getKnownList() { return knownList; }
	public L2Effect getFirstEffect(int skillId) { return effects.get(skillId); }
	public boolean isAffectedBySkill(int skillId) { return effects.containsKey(skillId); }
	public boolean isAutoAttackable(L2Character attacker) { return false; }
	public void sendPacket(L2GameServerPacket packet) { packets.add(packet); }
	public boolean isAlikeDead() { return isDead() || flags.contains("alikeDead"); }
	public boolean isStunned() { return flags.contains("stunned"); }
	public boolean isSleeping() { return flags.contains("sleeping"); }
	public boolean isParalyzed() { return flags.contains("paralyzed"); }
	public boolean isAfraid() { return flags.contains("afraid"); }
	public boolean isOutOfControl() { return flags.contains("outOfControl"); }
	public boolean isAttackingNow() { return flags.contains("attacking"); }

	public static class KnownList {
		private final Map<Integer, L2Object> knownObjects = new ConcurrentHashMap<>();

		public Map<Integer, L2Object> getKnownObjects() { return knownObjects; }
	}
}
