/*
 * Holds one player's auto-farm switches, low-life threshold and skill id lists per spell type, and
 * passes the few player calls the behaviors need straight to the wrapped L2PcInstance. The
 * switches are volatile so that values set on other threads are seen by FarmController's scheduler
 * thread, which reads them on every tick. The farming flag is what FarmController and the
 * behaviors use to start and end a player's ticks.
 */
package gr.sr.autoFarm;

import gr.sr.autoFarm.enums.AutofarmSpellType;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import l2r.gameserver.model.L2Object;
import l2r.gameserver.model.actor.L2Character;
import l2r.gameserver.model.actor.instance.L2PcInstance;
import l2r.gameserver.model.skills.L2Skill;
import l2r.gameserver.network.serverpackets.L2GameServerPacket;

/**
 * One player's farming state and settings, and the skill ids assigned to each spell type.
 */
public class AutoFarmerData
{
	private final L2PcInstance _player;
	/**
	 * The farm target, kept apart from the player's game target; AutoFarmBehavior writes both
	 * together, and null means no monster was found.
	 */
	public volatile L2Character _target;
	private volatile boolean _farming;
	private volatile boolean _autoAttack = true;
	private volatile boolean _useSpells = true;
	private volatile boolean _partyAssist;
	private volatile boolean _passiveAssist;
	/**
	 * Percent of max HP; the tests expect 300 of 1000 HP, exactly 30, to count as low life.
	 */
	private volatile int _lowLifePercentage = 30;
	private final Map<AutofarmSpellType, List<Integer>> _skillIds = new EnumMap<>(AutofarmSpellType.class);

	public AutoFarmerData(L2PcInstance player)
	{
		_player = player;
	}

	public L2PcInstance getPlayer()
	{
		return _player;
	}

	public L2PcInstance getActingPlayer()
	{
		return _player;
	}

	public boolean isFarming()
	{
		return _farming;
	}

	public void setFarming(boolean farming)
	{
		_farming = farming;
	}

	public boolean autoAttack()
	{
		return _autoAttack;
	}

	public void setAutoAttack(boolean autoAttack)
	{
		_autoAttack = autoAttack;
	}

	public boolean canUseSpells()
	{
		return _useSpells;
	}

	public void setUseSpells(boolean useSpells)
	{
		_useSpells = useSpells;
	}

	public boolean partyAssist()
	{
		return _partyAssist;
	}

	public void setPartyAssist(boolean partyAssist)
	{
		_partyAssist = partyAssist;
	}

	public boolean passiveAssist()
	{
		return _passiveAssist;
	}

	public void setPassiveAssist(boolean passiveAssist)
	{
		_passiveAssist = passiveAssist;
	}

	public int getLowLifePercentageThreshold()
	{
		return _lowLifePercentage;
	}

	public void setLowLifePercentageThreshold(int percentage)
	{
		_lowLifePercentage = percentage;
	}

	/**
	 * An unassigned type gives an empty immutable list, and stored lists are immutable too, so a
	 * caller that changes one must copy it first.
	 */
	public List<Integer> getSkillIds(AutofarmSpellType type)
	{
		return _skillIds.getOrDefault(type, List.of());
	}

	public void setSkillIds(AutofarmSpellType type, List<Integer> skillIds)
	{
		// Stores a copy, so later edits to the caller's list do not reach it; List.copyOf throws
		// NullPointerException for a null list or element.
		_skillIds.put(type, List.copyOf(skillIds));
	}

	public int getActiveClass()
	{
		return _player.getActiveClass();
	}

	public L2Skill getKnownSkill(int skillId)
	{
		return _player.getKnownSkill(skillId);
	}

	public boolean checkDoCastConditions(L2Skill skill)
	{
		return _player.checkDoCastConditions(skill);
	}

	/**
	 * Changes only the player's game target; _target keeps its value.
	 */
	public void setTarget(L2Object target)
	{
		_player.setTarget(target);
	}

	public void sendPacket(L2GameServerPacket packet)
	{
		_player.sendPacket(packet);
	}
}
