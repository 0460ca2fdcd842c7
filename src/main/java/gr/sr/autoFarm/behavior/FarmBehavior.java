/*
 * Serves as the shared base for auto-farm behaviors: subclasses implement execute and call these
 * helpers on one AutoFarmerData, whose player target and stored _target form the shared state.
 * runFarmCycle attacks, casts, then attacks again. castFarmSpells picks a skill through
 * selectSkill in CHANCE, LOWLIFE, ATTACK order. scheduleSkill applies cast restrictions and then
 * hands the skill to castSkill, deferring the cast while an attack is in progress; castSkill
 * either casts or moves toward the stored target. The remaining helpers compute HP and MP
 * percentages, use items through their handler, and search the player's known objects by type,
 * range and filter.
 */
package gr.sr.autoFarm.behavior;

import gr.sr.autoFarm.AutoFarmerData;
import gr.sr.autoFarm.Distances;
import gr.sr.autoFarm.SkillSelector;
import gr.sr.autoFarm.enums.AutofarmSpellType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import l2r.Config;
import l2r.gameserver.GeoData;
import l2r.gameserver.ai.NextAction;
import l2r.gameserver.enums.CtrlEvent;
import l2r.gameserver.enums.CtrlIntention;
import l2r.gameserver.handler.IItemHandler;
import l2r.gameserver.handler.ItemHandler;
import l2r.gameserver.model.L2Object;
import l2r.gameserver.model.Location;
import l2r.gameserver.model.actor.L2Character;
import l2r.gameserver.model.actor.instance.L2MonsterInstance;
import l2r.gameserver.model.effects.EffectTemplate;
import l2r.gameserver.model.effects.L2Effect;
import l2r.gameserver.model.items.instance.L2ItemInstance;
import l2r.gameserver.model.skills.L2Skill;
import l2r.gameserver.model.skills.L2SkillType;
import l2r.gameserver.network.serverpackets.ActionFailed;

public abstract class FarmBehavior {
    /**
     * The farmer whose player, targets and skills every helper reads; it is fixed at construction.
     */
    private final AutoFarmerData farmer;

    public FarmBehavior(final AutoFarmerData farmer) {
        this.farmer = farmer;
    }

    protected AutoFarmerData getFarmer() {
        return farmer;
    }

    public abstract void execute();

    /**
     * Engaging both before and after casting re-issues the attack intention after a cast is
     * scheduled. Each step does nothing unless the current target is a monster.
     */
    protected void runFarmCycle() {
        if (getFarmer().autoAttack()) {
            engageTarget();
        }

        if (getFarmer().canUseSpells()) {
            castFarmSpells();
        }

        if (getFarmer().autoAttack()) {
            engageTarget();
        }
    }

    /**
     * True only for a dead monster target whose spoiler is this player and whose sweep is still
     * active; a non-monster or missing target gives false.
     */
    protected boolean canSweepTarget() {
        if (getTargetMonster() == null) return false;
        return (getTargetMonster().isDead() && (getTargetMonster().getSpoilerObjectId() == farmer.getPlayer().getObjectId()) && getTargetMonster().isSweepActive());
    }

    /**
     * Tries the three spell types in a fixed priority and schedules at most one skill per call, on
     * the current target.
     */
    protected void castFarmSpells() {
        if (!(farmer.getPlayer().getTarget() instanceof L2MonsterInstance))
            return;

        L2Skill nextSkill;
        nextSkill = selectSkill(SkillSelector.getSkillIdsByType(farmer, AutofarmSpellType.CHANCE), AutofarmSpellType.CHANCE);
        if (nextSkill != null) {
            scheduleSkill(nextSkill, false);
            return;
        }

        nextSkill = selectSkill(SkillSelector.getSkillIdsByType(farmer, AutofarmSpellType.LOWLIFE), AutofarmSpellType.LOWLIFE);
        if (nextSkill != null) {
            scheduleSkill(nextSkill, false);
            return;
        }

        nextSkill = selectSkill(SkillSelector.getSkillIdsByType(farmer, AutofarmSpellType.ATTACK), AutofarmSpellType.ATTACK);
        if (nextSkill != null) {
            scheduleSkill(nextSkill, false);
        }
    }

    /**
     * Returns the first skill, in shuffled order, that the farmer knows and may cast and that
     * passes the per-type checks below; returns null when none qualifies. The caller's list is
     * shuffled in place. Types without a branch below, such as ATTACK, take the first castable
     * skill.
     */
    public L2Skill selectSkill(List<Integer> skills, AutofarmSpellType type) {
        Collections.shuffle(skills);

        L2Skill skill;

        for (Integer skillId : skills) {
            if ((skill = farmer.getKnownSkill(skillId)) == null || !farmer.checkDoCastConditions(skill))
                continue;

            // CHANCE skills are used once per monster: a spoil skill is skipped once any player
            // has spoiled the target, and any other skill is skipped while its effect is on the
            // target. Without a monster target a CHANCE skill falls through to the plain return.
            if (type == AutofarmSpellType.CHANCE && getTargetMonster() != null) {
                if (isSpoilSkill(skillId)) {
                    // if is spoiled don't spoil
                    if (isSpoiled())
                        continue;
                } else {
                    if (getTargetMonster().getFirstEffect(skillId) != null)
                        continue;
                }
                return skill;
            } else if (type == AutofarmSpellType.LOWLIFE && getTargetMonster() != null) {
                // The farmer's own HP decides, not the target's. Above the threshold the whole
                // search ends with null; at or below it the first castable skill is returned.
                if (getHpPercent(farmer) > farmer.getLowLifePercentageThreshold()) {
                    break;
                }
            } else if (type == AutofarmSpellType.SELF) {
                // A toggle that is already active is skipped.
                if (skill.isToggle() && farmer.getActingPlayer().isAffectedBySkill(skillId)) {
                    continue;
                }

                // The first effect template carrying a cubicId decides alone: the skill is
                // returned if that cubic is not present, and the search ends with null if it is.
                if (skill.hasEffects()) {
                    for (EffectTemplate et : skill.getEffectTemplates())	{
                        int cubicId = et.getParameters().getInt("cubicId", -1);
                        if (cubicId != -1) {
                            if (farmer.getActingPlayer().getCubicById(cubicId) == null) {
                                return skill;
                            } else {
                                return null;
                            }
                        }
                    }
                }

                L2Effect effect = farmer.getActingPlayer().getFirstEffect(skillId);
                if (effect == null) {
                    return skill;
                }

                // A buff with more than 30 remaining is skipped, while one at 30 or less is
                // returned so it is recast.
                if (effect.getRemainingTime() > 30) {
                    continue;
                }
            }

            return skill;
        }

        return null;
    }

    private boolean isSpoiled() {
        // Any spoiler id other than 0 counts, including another player's.
        return getTargetMonster() != null && getTargetMonster().getSpoilerObjectId() != 0;
    }

    /**
     * Skill ids that selectSkill treats as spoil skills.
     */
    private boolean isSpoilSkill(Integer skillId) {
        return skillId == 254 || skillId == 302;
    }

    public L2MonsterInstance getTargetMonster() {
        if (!(farmer.getPlayer().getTarget() instanceof L2MonsterInstance))
            return null;

        return (L2MonsterInstance) farmer.getPlayer().getTarget();
    }

    /**
     * Attacks a monster target that is auto-attackable, visible and reachable, and otherwise
     * follows it. A dead or unroutable stored _target clears both targets instead. A target that
     * is not auto-attackable is replaced by _target, and ActionFailed is sent.
     */
    protected void engageTarget() {
        if (!(farmer.getPlayer().getTarget() instanceof L2MonsterInstance))
            return;

        L2MonsterInstance target = (L2MonsterInstance) farmer.getPlayer().getTarget();
        if (target.isAutoAttackable(farmer.getPlayer())) {
            if (GeoData.getInstance().canSeeTarget(farmer.getPlayer(), target) && GeoData.getInstance().canMove(farmer.getPlayer(), target)) {
                farmer.getPlayer().getAI().setIntention(CtrlIntention.AI_INTENTION_ATTACK, target);
                farmer.getPlayer().onActionRequest();
            } else {
                if (farmer._target != null) {
                    Location loc = farmer._target.getLocation();
                    // An empty path from findMovePath means there is no route to the stored
                    // target.
                    if (farmer._target.isDead() || (GeoData.getInstance().findMovePath(farmer.getActingPlayer().getX(), farmer.getActingPlayer().getY(), farmer.getActingPlayer().getZ(), loc.clone(), farmer._target, true, farmer._target.getInstanceId()).size() <= 0)) {
                        // Hack to avoid stucking
                        farmer._target = null;
                        farmer.setTarget(null);
                        return;
                    }
                }
                // Follow to attack mob
                farmer.getPlayer().getAI().setIntention(CtrlIntention.AI_INTENTION_FOLLOW, target);
                farmer.getPlayer().onActionRequest();
            }
        } else {
            farmer.setTarget(farmer._target);
            farmer.getPlayer().sendPacket(ActionFailed.STATIC_PACKET);
        }
    }

    /**
     * For self casts the target is switched to the player for the cast and then restored. For
     * other casts a target out of sight is dropped when dead or unreachable, otherwise approached;
     * without a stored target, such as one the player picked, nothing is done.
     */
    private void castSkill(L2Skill skill, Boolean toSelf) {
        // While transformed or in a stance, only the transform's own skills may be cast; any other
        // skill is refused with ActionFailed.
        if ((farmer.getActingPlayer().isTransformed() || farmer.getActingPlayer().isInStance()) && !farmer.getActingPlayer().hasTransformSkill(skill.getId())) {
            farmer.sendPacket(ActionFailed.STATIC_PACKET);
            return;
        }

        L2Object oldTarget = farmer.getPlayer().getTarget();
        if (toSelf) {
            farmer.setTarget(farmer.getPlayer());
            farmer.getPlayer().useMagic(skill, false, false);
            farmer.setTarget(oldTarget);
            return;
        } else {
            // A non-self cast needs a current target; with none, nothing happens.
            if (oldTarget == null) return;

            if (GeoData.getInstance().canSeeTarget(farmer.getPlayer(), oldTarget)) {
                farmer.getPlayer().useMagic(skill, false, false);
            } else if (farmer._target != null) {
                Location loc = farmer._target.getLocation();
                if (farmer._target.isDead()) {
                    farmer._target = null;
                    farmer.setTarget(null);
                } else if (GeoData.getInstance().findMovePath(farmer.getActingPlayer().getX(), farmer.getActingPlayer().getY(), farmer.getActingPlayer().getZ(), loc.clone(), farmer._target, true, farmer._target.getInstanceId()).size() <= 0) {
                    farmer._target = null;
                    farmer.setTarget(null);
                } else {
                    // move until 20 units inside cast range
                    farmer.getActingPlayer().moveToLocation(loc.getX(), loc.getY(), loc.getZ(), skill.getCastRange() - 20, true);
                }
            }
        }
    }

    protected void scheduleSkill(L2Skill skill, Boolean selfTarget) {
        // Each guard below refuses the skill with ActionFailed: a recall while the player has
        // karma and the config forbids karma teleport, a toggle while mounted, any skill while out
        // of control, or a toggle already active.
        if (skill.getSkillType() == L2SkillType.RECALL && !Config.ALT_GAME_KARMA_PLAYER_CAN_TELEPORT && farmer.getPlayer().getKarma() > 0) {
            farmer.getPlayer().sendPacket(ActionFailed.STATIC_PACKET);
            return;
        }

        if (skill.isToggle() && farmer.getPlayer().isMounted()) {
            farmer.getPlayer().sendPacket(ActionFailed.STATIC_PACKET);
            return;
        }

        if (farmer.getPlayer().isOutOfControl()) {
            farmer.getPlayer().sendPacket(ActionFailed.STATIC_PACKET);
            return;
        }

        if (skill.isToggle() && farmer.getPlayer().isAffectedBySkill(skill.getId())) {
            farmer.getPlayer().sendPacket(ActionFailed.STATIC_PACKET);
            return;
        }

        // During an attack the cast is queued as the AI's next action for EVT_READY_TO_ACT, so it
        // runs once the AI is ready to act rather than immediately.
        if (farmer.getPlayer().isAttackingNow()) {
            farmer.getPlayer().getAI().setNextAction(new NextAction(CtrlEvent.EVT_READY_TO_ACT, CtrlIntention.AI_INTENTION_CAST, () -> castSkill(skill, selfTarget)));
        } else {
            castSkill(skill, selfTarget);
        }
    }

    /**
     * Returns false in store mode, during a trade, for a null item, when the player is dead-like,
     * stunned, asleep, paralyzed, afraid or fishing, or when the item has no handler; otherwise it
     * returns the handler's result.
     */
    public boolean useItem(L2ItemInstance item) {
        if (farmer.getPlayer().isInStoreMode())
            return false;

        if (farmer.getPlayer().getActiveTradeList() != null)
            return false;

        if (item == null) {
            return false;
        }

        if (farmer.getPlayer().isAlikeDead() || farmer.getPlayer().isStunned() || farmer.getPlayer().isSleeping() || farmer.getPlayer().isParalyzed() || farmer.getPlayer().isAfraid() || farmer.getPlayer().getFishingEx().isFishing()) {
            return false;
        }

        IItemHandler handler = ItemHandler.getInstance().getHandler(item.getEtcItem());
        if (handler != null) {
            return handler.useItem(farmer.getPlayer(), item, false);
        }

        return false;
    }

    /**
     * Percent of max HP as a Double, for example 350 of 1000 gives 35.0. The division is in double
     * arithmetic, so a max of 0 gives infinity or NaN rather than an exception.
     */
    protected Double getHpPercent(AutoFarmerData playerData) {
        return (playerData.getPlayer().getCurrentHp() * 100.0) / playerData.getPlayer().getMaxHp();
    }

    protected Double getMpPercent(AutoFarmerData playerData) {
        return (playerData.getPlayer().getCurrentMp() * 100.0) / playerData.getPlayer().getMaxMp();
    }

    /**
     * A linear scan that keeps the nearest element. Distances are truncated to int, and only a
     * strictly smaller distance replaces the current one, so 120.7 then 120.2 both become 120 and
     * the first element is kept. An empty list gives null, and each element is cast to
     * L2Character.
     */
    public <A> L2Character findClosest(List<A> from, L2Character player) {
        int minimumDistance = 0;
        L2Character closest = null;

        for (int i = 0; i < from.size(); i++) {
            if (closest == null) {
                closest = (L2Character) from.get(i);
                minimumDistance = (int) Distances.calculateDistance(closest, player, true);
            } else {
                int nextDistance = (int) Distances.calculateDistance((L2Character) from.get(i), player, true);
                if (nextDistance < minimumDistance) {
                    closest = (L2Character) from.get(i);
                    minimumDistance = nextDistance;
                }
            }
        }

        return closest;
    }

    /**
     * Works like findKnownInRangeFiltered, but measures the distance from the given location
     * instead of from the player.
     */
    public final <A> List<A> findKnownNearLocation(L2Character player, Class<A> typeClass, int distance, Location location, Function<L2Character, Boolean> filter) {
        List<A> result = new ArrayList<>();

        for (L2Object knownObject : player.getKnownList().getKnownObjects().values()) {
            if ((knownObject != player) && typeClass.isAssignableFrom(knownObject.getClass())) {
                if (Distances.isInRange(distance, knownObject, location, true) && filter.apply((L2Character) knownObject)) {
                    result.add((A) knownObject);
                }
            }
        }

        return result;
    }

    /**
     * Collects the player's known objects, other than the player itself, whose class is typeClass
     * or a subtype, that lie within distance of the player and are accepted by filter. The filter
     * receives each match cast to L2Character.
     */
    public final <A> List<A> findKnownInRangeFiltered(L2Character player, Class<A> typeClass, int distance, Function<L2Character, Boolean> filter) {
        List<A> result = new ArrayList<>();

        for (L2Object knownObject : player.getKnownList().getKnownObjects().values()) {
            if ((knownObject != player) && typeClass.isAssignableFrom(knownObject.getClass())) {
                if (Distances.isInRange(distance, player, knownObject, true) && filter.apply((L2Character) knownObject)) {
                    result.add((A) knownObject);
                }
            }
        }

        return result;
    }

    /**
     * Same search as findKnownInRangeFiltered, without a filter.
     */
    public final <A> List<A> findKnownInRange(L2Character player, Class<A> typeClass, int distance) {
        List<A> result = new ArrayList<>();

        for (L2Object knownObject : player.getKnownList().getKnownObjects().values()) {
            if ((knownObject != player) && typeClass.isAssignableFrom(knownObject.getClass())) {
                if (Distances.isInRange(distance, player, knownObject, true)) {
                    result.add((A) knownObject);
                }
            }
        }

        return result;
    }
}
