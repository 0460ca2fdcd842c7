// Stand-in for the game server's class: only what the auto-farm module calls.
package l2r.gameserver.model.effects;

public enum L2EffectType { HEAL, MANA_HEAL_OVER_TIME, MANAHEAL_BY_LEVEL, MANAHEAL_PERCENT }
