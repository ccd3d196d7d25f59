/*
 * Implements a unique skill with two pressed modes, a passive bonus on physical hits and a toggle.
 * Mode 1 picks a random registry skill the player lacks. It usually lends that skill for a fixed
 * span, rarely grants it for good, and otherwise removes one owned skill. Lent skills are recorded
 * in the entity's persistent data, and onTick forgets them once the stored expiry passes. Mode 2
 * switches the shared Tensura analysis capability's level, distance and mode, while onTick awards
 * mastery whenever the player's analysis aim lands on something in range.
 */
package com.BrataZa.stellarprism.ability.skill.unique.amulet;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import com.github.manasmods.tensura.capability.skill.ITensuraSkillCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class WorldsCatalyst extends Skill {

    /**
     * The same UUID is passed to both toggle hooks, so the on and off calls to the
     * thought-acceleration helper use the same identifier.
     */
    private static final UUID ACCELERATION = UUID.fromString("753d7401-7c9c-49de-ad16-6b2b6e1e9342");  //Only for toggle

    /**
     * One of these values feeds both setRemoveTime on the lent instance and the expiry stored in
     * persistent data; isMastered chooses which one on each press.
     */
    private static final int TEMP_DURATION_TICKS = 3500;                 // Mode 1 default duration
    private static final int TEMP_DURATION_TICKS_MASTERED = 7100;        // Mode 1 mastered duration

    /**
     * The cooldown is set after every Pandora's Box press that does not fail to grant. The
     * mastered value is twice the base one, so mastery lengthens the wait.
     */
    private static final int MODE_COOLDOWN_BASE = 180;                  // Mode 1 default
    private static final int MODE_COOLDOWN_MASTERED = 360;               // Mode 1 mastered

    // NBT keys for this caster
    private static final String PERSIST_LIST = "WorldsTempSkills";       // ListTag of skill ids
    /**
     * PERSIST_EXPIRES holds one shared expiry for every id in PERSIST_LIST, and each new lent
     * skill overwrites it. Earlier entries therefore stay until the latest expiry: a skill lent at
     * 1000 for 3500 and another lent at 2000 for 3500 are both forgotten at 5500.
     */
    private static final String PERSIST_EXPIRES = "WorldsTempExpires";    // long (game time)

    /**
     * Written as true into each lent instance's tag; nothing in this class reads it back.
     */
    private static final String TAG_NO_COPY = "NoCopyOrTake";


    public WorldsCatalyst() {
        super(SkillType.UNIQUE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    // Tick
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Returning true lets onTick run, which handles both the analysis mastery counter and the
        // expiry of lent skills.
        return true;
    }


    @Override
    public int modes() {
        // Mode 1 is Pandora's Box and mode 2 is Analytical Appraisal, matching getModeName and
        // onPressed.
        return 2;
    }


    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/world_catalyst.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0;
    }

    @Override
    public void onToggleOn(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, true);
    }

    @Override
    public void onToggleOff(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, false);
    }

    /**
     * Any mode other than 1 or 2 gets a fallback component built without a key, so callers never
     * receive null.
     */
    @Override
    public Component getModeName(int mode) {
        MutableComponent name;
        switch (mode) {
            case 1:
                name = net.minecraft.network.chat.Component.m_237115_("stellarprism.skill.mode.worlds_catalyst.box");
                break;
            case 2:
                name = net.minecraft.network.chat.Component.m_237115_("stellarprism.skill.mode.worlds_catalyst.appraise");
                break;
            default:
                name = net.minecraft.network.chat.Component.m_237119_();
                break;
        }
        return name;
    }

    /**
     * Mastery points come from onTick analysis hits and from each Pandora's Box press that
     * completes.
     */
    @Override
    public int getMaxMastery() {
        return 1200;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean backward) {
        // Ignores backward, since there are only two modes: 1 goes to 2, and anything else,
        // including an unset 0, goes to 1.
        return instance.getMode() == 1 ? 2 : 1;
    }


    // tick-logic

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {

        // Only players feed mastery here. A tick counts when getTargetingEntity finds an entity
        // within the capability's analysis distance, or when the state at the POV hit position
        // passes the block check, so aiming at either kind of target counts.
        if(entity instanceof Player player){
            double distance = TensuraSkillCapability.getAnalysisDistance(player);
            boolean success;
            success = SkillHelper.getTargetingEntity(entity, distance, false, true) != null;
            success = success || !entity.m_9236_().m_8055_(
                    SkillHelper.getPlayerPOVHitResult(player.f_19853_, player, ClipContext.Fluid.NONE, ClipContext.Block.OUTLINE, distance).m_82425_()
            ).m_60795_();

            if(success) {
                CompoundTag data = instance.getOrCreateTag();
                // The counter is read before it is incremented, so the first success (count 0)
                // awards a point and then every sixth one does. Successes 1, 7 and 13 award at
                // counts 0, 6 and 12, and the count lives in this instance's tag.
                int activatedTimes = data.m_128451_("activatedTimes");
                if(activatedTimes % 6 == 0) {
                    addMasteryPoint(instance, entity);
                }
                data.m_128405_("activatedTimes", activatedTimes + 1);
            }
        }

        // Expire temporary skills
        CompoundTag persist = entity.getPersistentData();
        // Expiry runs for any living entity holding this skill, not only players. It runs only
        // when both the expiry and the list are present.
        if (persist.m_128441_(PERSIST_EXPIRES) && persist.m_128425_(PERSIST_LIST, 9)) {
            long expiresAt = persist.m_128454_(PERSIST_EXPIRES);
            // Once the stored time is reached, each listed id is resolved through the registry.
            // Ids with no registered skill, or that the entity no longer has, are skipped, and any
            // listed skill the entity still has is forgotten whatever its source.
            if (entity.f_19853_.m_46467_() >= expiresAt) {
                ListTag list = persist.m_128437_(PERSIST_LIST, 8);
                SkillStorage storage = SkillAPI.getSkillsFrom(entity);
                for (net.minecraft.nbt.Tag t : list) {
                    ResourceLocation id = new ResourceLocation(t.m_7916_());
                    ManasSkill skill = SkillAPI.getSkillRegistry().getValue(id);
                    if (skill != null && SkillUtils.hasSkill(entity, skill)) {
                        storage.forgetSkill(skill);
                        // Only players get the chat notice; other entities lose the skill without
                        // a message.
                        if (entity instanceof Player p) {
                            p.m_213846_(Component.m_237110_("stellarprism.skill.worlds_catalyst.temp_removed", skill.getName()).m_130940_(net.minecraft.ChatFormatting.GRAY));
                        }
                    }
                }
                // Both keys are removed together after processing, so the next lend starts a fresh
                // list and this check stays idle until then.
                persist.m_128473_(PERSIST_EXPIRES);
                persist.m_128473_(PERSIST_LIST);
            }
        }

    }
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // A mode without a handler does nothing when pressed.
        switch (instance.getMode()) {
            case 1 -> handlePandorasBox(instance, entity);
            case 2 -> handleAnalyticalAppraisal(instance, entity);
        }
    }


    private void handleAnalyticalAppraisal(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            TensuraSkillCapability.getFrom(player).ifPresent(rawCap -> {
                ITensuraSkillCapability cap = rawCap;
                // Sneaking cycles the analysis mode 0 to 1, 1 to 2 and 2 to 0, and any other value
                // also goes to 1. Each step shows the matching message, plays the sound and syncs
                // the capability.
                if (player.m_6047_()) {
                    int mode = cap.getAnalysisMode();
                    switch (mode) {
                        case 1 -> {
                            cap.setAnalysisMode(2);
                            player.m_5661_(Component.m_237115_("tensura.skill.analytical.analyzing_mode.block")
                                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)),
                                    true);
                        }
                        case 2 -> {
                            cap.setAnalysisMode(0);
                            player.m_5661_(Component.m_237115_("tensura.skill.analytical.analyzing_mode.both")
                                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)),
                                    true);
                        }
                        default -> {
                            cap.setAnalysisMode(1);
                            player.m_5661_(Component.m_237115_("tensura.skill.analytical.analyzing_mode.entity")
                                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)),
                                    true);
                        }
                    }
                    player.m_6330_(SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    TensuraSkillCapability.sync(player);
                } else {
                    // Without sneaking, a press toggles the analysis level. The target is level 2
                    // and distance 30 when mastered, or level 1 and distance 15 otherwise. If the
                    // current level differs it is set with the distance; if it already matches,
                    // the level drops to 0 and the distance is kept. Example: unmastered from 0, a
                    // press sets 1/15 and the next sets 0/15; after mastering, level 1 differs
                    // from 2, so it rises to 2/30.
                    int level = instance.isMastered(entity) ? 2 : 1;
                    int distance = instance.isMastered(entity) ? 30 : 15;
                    boolean changed = cap.getAnalysisLevel() != level;
                    cap.setAnalysisLevel(changed ? level : 0);
                    cap.setAnalysisDistance(changed ? distance : cap.getAnalysisDistance());
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    TensuraSkillCapability.sync(player);
                }
            });
        }
    }



    private void handlePandorasBox(ManasSkillInstance instance, LivingEntity entity) {
        // Non-players return here, before any roll, cooldown or mastery.
        if (!(entity instanceof Player player)) return;

        // Build candidate skills from registry
        java.util.List<Skill> candidates = buildCandidateSkills(player);
        // With no candidates the press ends with a message and no cooldown or mastery.
        if (candidates.isEmpty()) {
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("stellarprism.skill.worlds_catalyst.no_candidates")
                    .m_130940_(net.minecraft.ChatFormatting.RED), false);
            return;
        }


        RandomSource rng = player.m_217043_();
        // Each candidate is equally likely.
        Skill selected = candidates.get(rng.m_188503_(candidates.size()));

        // Determine duration & chances
        int duration = instance.isMastered(entity) ? TEMP_DURATION_TICKS_MASTERED : TEMP_DURATION_TICKS;

        // Chance: 95% add temp; otherwise 1% add perm, else take one away (if possible)
        int tempChance = 95;
        int permChance = 1;

        // Two independent rolls decide the outcome. The first lends the skill on 0 to 94, which is
        // 95%. Otherwise a second roll grants it for good only on 0, making a permanent grant 5%
        // of 1%, or 0.05% per press. The remaining 4.95% tries to remove an owned skill.
        if (rng.m_188503_(100) < tempChance) {
            boolean granted = grantTempSkillAndScheduleRemoval(player, selected, duration);
            // A failed learnSkill returns before the cooldown, so the player earns no mastery and
            // can press again at once.
            if (!granted) {
                player.m_5661_(net.minecraft.network.chat.Component.m_237115_("tensura.ability.activation_failed").m_130940_(net.minecraft.ChatFormatting.RED), false);
                return;
            }
        } else if (rng.m_188503_(100) < permChance) {
            boolean granted = grantPermSkill(player, selected);
            if (!granted) {
                player.m_5661_(net.minecraft.network.chat.Component.m_237115_("tensura.ability.activation_failed").m_130940_(net.minecraft.ChatFormatting.RED), false);
                return;
            }
        } else {
            // Take one away from the player if they own an allowed, non-blacklisted skill
            revokeOneAllowedSkill(player);
        }

        // Cooldown, mastery tick, and feedback
        instance.setCoolDown(instance.isMastered(entity) ? MODE_COOLDOWN_MASTERED : MODE_COOLDOWN_BASE);

        // The cooldown, mastery point and sound apply after any successful grant and after the
        // removal branch, even when that branch found nothing to remove.
        addMasteryPoint(instance, entity);
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                net.minecraft.sounds.SoundEvents.f_12317_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity entity, LivingHurtEvent event) {
        // The bonus passes three gates in order: the event is not cancelled, this entity is the
        // attacker, and the Tensura helper rates the hit physical.
        if (event.isCanceled()) return;
        if (event.getSource().m_7640_() != entity) return; // only when the attacker is you
        if (!DamageSourceHelper.isPhysicalAttack(event.getSource())) return;

        RandomSource rng = entity.m_217043_();
        // The proc chance is 75% unmastered and certain once mastered; the roll passes when the
        // random float is at or below it.
        double proc = instance.isMastered(entity) ? 1D : 0.75D;
        if (rng.m_188501_() <= proc) {
            LivingEntity target = event.getEntity();
            // A target that can negate crits cancels the bonus only after the roll has succeeded.
            if (SkillUtils.canNegateCritChance(target)) return;

            // Damage is multiplied by the attacker's crit multiplier attribute as it stands. For
            // example, 10 damage with a multiplier of 1.5 becomes 15, and a multiplier below 1
            // would lower the damage.
            double critMult = entity.m_21133_(ManasCoreAttributes.CRIT_MULTIPLIER.get());
            event.setAmount((float) (event.getAmount() * critMult));

            // SFX + animation
            target.f_19853_.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_12313_, entity.m_5720_(), 1.0F, 1.0F);
            // The animation packet is sent only when the level is a ServerLevel.
            if (entity.f_19853_ instanceof net.minecraft.server.level.ServerLevel level) {
                level.m_7726_().m_8394_(entity, new net.minecraft.network.protocol.game.ClientboundAnimatePacket(target, 4));
            }
        }
    }

    /**
     * Lists every registered Skill of type INTRINSIC, COMMON, EXTRA or UNIQUE that has a registry
     * name, is not blacklisted and is not already held by the player. Blacklist entries are turned
     * into strings and parsed, and any that parse to null are dropped instead of failing the
     * build.
     */
    private java.util.List<Skill> buildCandidateSkills(Player player) {
        // Build blacklist set once
        java.util.Set<ResourceLocation> bl = StellarSkillConfig.INSTANCE.WorldsCopyBlackList.get()
                .stream()
                .map(Object::toString)
                .map(ResourceLocation::m_135820_)
                .filter(java.util.Objects::nonNull)
                .collect(java.util.stream.Collectors.toSet());

        java.util.List<Skill> out = new java.util.ArrayList<>();
        for (ManasSkill skillG : SkillAPI.getSkillRegistry()) {
            if (!(skillG instanceof Skill skill)) continue;
            ResourceLocation id = skill.getRegistryName();
            if (id == null) continue;
            Skill.SkillType t = skill.getType();
            boolean allowedType = (t == Skill.SkillType.INTRINSIC) || (t == Skill.SkillType.COMMON)
                    || (t == Skill.SkillType.EXTRA) || (t == Skill.SkillType.UNIQUE);
            if (!allowedType) continue;
            if (bl.contains(id)) continue;
            // Skip if player already has this skill
            if (SkillUtils.hasSkill(player, skill)) continue;

            out.add(skill);
        }
        return out;
    }

    /**
     * Lends the skill with mastery 50, the given remove time and the no-copy flag. It then appends
     * the skill's id to the persistent list and resets the shared expiry to the current time plus
     * the duration. Nothing is recorded if learning fails. A skill without a registry name is
     * learned but not listed, so only its remove time ends it.
     */
    private boolean grantTempSkillAndScheduleRemoval(Player player, Skill skill, int durationTicks) {
        // Prevent taking/copying flag
        TensuraSkillInstance inst = new TensuraSkillInstance(skill);
        inst.setMastery(50);
        inst.setRemoveTime(durationTicks);
        inst.getOrCreateTag().m_128379_(TAG_NO_COPY, true);
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        boolean ok = storage.learnSkill(inst);
        if (!ok) return false;

        // Track for scheduled removal (expire time + list)
        CompoundTag persist = player.getPersistentData();
        long expiresAt = player.f_19853_.m_46467_() + durationTicks;
        persist.m_128356_(PERSIST_EXPIRES, expiresAt);
        // Reuses the existing list when present, so earlier lent ids stay scheduled; the list is
        // written back either way.
        net.minecraft.nbt.ListTag list = persist.m_128425_(PERSIST_LIST, 9)
                ? persist.m_128437_(PERSIST_LIST, 8)
                : new net.minecraft.nbt.ListTag();
        ResourceLocation id = skill.getRegistryName();
        if (id != null) {
            list.add(net.minecraft.nbt.StringTag.m_129297_(id.toString()));
        }
        persist.m_128365_(PERSIST_LIST, list);

        player.m_5661_(net.minecraft.network.chat.Component.m_237110_("stellarprism.skill.worlds_catalyst.acquire", skill.getName())
                .m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131140_(net.minecraft.ChatFormatting.GOLD)), false);
        return true;
    }

    /**
     * Grants a default instance with no remove time, no flag and no list entry, so the expiry pass
     * in onTick never removes it.
     */
    private boolean grantPermSkill(Player player, Skill skill) {
        TensuraSkillInstance inst = new TensuraSkillInstance(skill);
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        boolean ok = storage.learnSkill(inst);
        if (!ok) return false;

        player.getPersistentData();
        player.m_5661_(net.minecraft.network.chat.Component.m_237110_("stellarprism.skill.worlds_catalyst.keep", skill.getName())
                .m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131140_(net.minecraft.ChatFormatting.GOLD)), false);
        return true;
    }

    /**
     * Picks uniformly among learned skills that are Skill instances with a registry name, belong
     * to one of the four allowed types and are not blacklisted, then forgets the chosen skill.
     */
    private void revokeOneAllowedSkill(Player player) {
        // Build blacklist set
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        java.util.Set<ResourceLocation> bl = StellarSkillConfig.INSTANCE.WorldsCopyBlackList.get()
                .stream()
                .map(Object::toString)
                .map(ResourceLocation::m_135820_)
                .filter(java.util.Objects::nonNull)
                .collect(java.util.stream.Collectors.toSet());

        java.util.List<Skill> ownedAllowed = storage.getLearnedSkills()
                .stream()
                .map(ManasSkillInstance::getSkill)
                .filter(Skill.class::isInstance)
                .map(Skill.class::cast)
                .filter(s -> s.getRegistryName() != null)
                .filter(s -> {
                    Skill.SkillType t = s.getType();
                    return t == Skill.SkillType.INTRINSIC || t == Skill.SkillType.COMMON
                            || t == Skill.SkillType.EXTRA || t == Skill.SkillType.UNIQUE;
                })
                .filter(s -> !bl.contains(s.getRegistryName()))
                .collect(java.util.stream.Collectors.toList());

        // An empty list ends quietly with no message, and the caller still applies the cooldown
        // and mastery.
        if (ownedAllowed.isEmpty()) return;
        Skill toRemove = ownedAllowed.get(player.m_217043_().m_188503_(ownedAllowed.size()));
        storage.forgetSkill(toRemove);

        player.m_5661_(net.minecraft.network.chat.Component.m_237110_("stellarprism.skill.worlds_catalyst.lose", toRemove.getName())
                .m_6270_(net.minecraft.network.chat.Style.f_131099_.m_131140_(net.minecraft.ChatFormatting.GOLD)), false);
    }

    private static class Tag {
        static net.minecraft.nbt.Tag of(String s) {
            return StringTag.m_129297_(s);
        }
    }

}
