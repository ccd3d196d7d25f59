/*
 * Implements a unique skill whose effects are driven by random rolls. Pressing it in mode 1 picks
 * one outcome by roll band: a borrowed or kept skill, coins, a random teleport, an engraving on
 * the held item, or a long status effect. Each band sets its own cooldown, and mastered holders
 * also bank "usage" points in the instance tag. Mode 2 rolls a signed value and extra cooldown
 * into that tag, and mode 3 spends one banked usage to zero or multiply the cooldown, which
 * onDeath also shrinks once usages reach zero. While the skill is in a slot, half of incoming
 * attacks and projectiles are dodged, and while toggled a hidden luck effect is kept refreshed.
 * Granted skills are also listed in the player's persistent data, next to a single expiry value.
 */
package com.BrataZa.stellarprism.ability.skill.unique;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.magic.MagicElemental;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.capability.smithing.SmithingCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.event.ForcedTeleportationEvent;
import com.github.manasmods.tensura.item.templates.custom.SmithingSchematicItem;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.util.TensuraAdvancementsHelper;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

/**
 * The non-final fields are scratch values that are set inside one press and read later in the same
 * call chain. The values that must last between presses (usage, diceRoll, time, lastCooldown) are
 * written to the instance tag instead.
 */
public class Gambler extends Skill {
    /**
     * modes() returns this value, but nextMode and getModeName work with modes 1 to 5 on their
     * own.
     */
    private final int numModes = 3;
    /**
     * Removal time for temporary grants, passed to setRemoveTime: 450 ticks is 22.5 s at 20 ticks
     * per second, and the mastered value of 600 is 30 s.
     */
    private static final int TEMP_DURATION_TICKS = 450;
    private static final int TEMP_DURATION_TICKS_MASTERED = 600;

    /**
     * These keys live in the player's persistent data, not in the skill instance tag. The list
     * gains one registry id string per grant, while the expiry is a single long that every grant
     * overwrites: game time plus duration for a temporary grant, -1 for a permanent one.
     */
    private static final String PERSIST_LIST    = "GambleTempSkills";
    private static final String PERSIST_EXPIRES = "GambleTempExpires";
    /**
     * Set true only on temporarily granted instances; permanent grants are learned without it.
     */
    private static final String TAG_NO_COPY = "NoCopyOrTake";
    /**
     * The digit after MODE1_ names the roll band in onPressed mode 1: 9 is the devilsDeal band, 8
     * random skill, 7 coins, 6 and 5 usage only, 4 teleport, 3 engraving and 2 the 0.5 to 0.73
     * band. MODE1_1 is set inside randomStellarEngraving, and onDeath uses MODE1_5 as its cap.
     */
    private static final int MODE1_9_COOLDOWN_BASE     = 30 * 20; // 30s
    private static final int MODE1_9_COOLDOWN_MASTERED = 450;     // 22.5s
    private static final int MODE1_8_COOLDOWN_BASE     = 30 * 20; // 30s
    private static final int MODE1_8_COOLDOWN_MASTERED = 450;     // 22.5s
    private static final int MODE1_7_COOLDOWN_BASE     = 30 * 20; // 30s
    private static final int MODE1_7_COOLDOWN_MASTERED = 450;     // 22.5s
    private static final int MODE1_6_COOLDOWN_BASE     = 30 * 20; // 30s
    private static final int MODE1_6_COOLDOWN_MASTERED = 450;     // 22.5s
    private static final int MODE1_5_COOLDOWN_BASE     = 30 * 20; // 30s
    private static final int MODE1_5_COOLDOWN_MASTERED = 450;     // 22.5s
    private static final int MODE1_4_COOLDOWN_BASE     = 30 * 20; // 30s
    private static final int MODE1_4_COOLDOWN_MASTERED = 450;     // 22.5s
    private static final int MODE1_3_COOLDOWN_BASE     = 6 * 20;  // 6s
    private static final int MODE1_3_COOLDOWN_MASTERED = 3 * 20;  // 3s
    private static final int MODE1_2_COOLDOWN_BASE     = 6 * 20;  // 6s
    private static final int MODE1_2_COOLDOWN_MASTERED = 3 * 20;  // 3s
    private static final int MODE1_1_COOLDOWN_BASE     = 450;     // 22.5s
    private static final int MODE1_1_COOLDOWN_MASTERED = 390;     // 19.5s
    /**
     * Mode 2 starts from 180 ticks whether mastered or not, and onPressed adds the rolled 1 to 150
     * ticks on top.
     */
    private static final int MODE2_COOLDOWN_BASE     = 180; // 9s
    private static final int MODE2_COOLDOWN_MASTERED = 180; // 9s

    /**
     * buildCandidateSkills writes both flags for each candidate it examines, but randomSkill
     * recomputes them for the skill it actually selects, and those recomputed values choose the
     * grant path.
     */
    private boolean instantPerm;
    private boolean autoTemp;
    /**
     * Value of the player attribute read at the start of randomSkill. Below 50, a permanent roll
     * becomes a second chance roll that can end in a revoke instead.
     */
    private double luckValue;
    /**
     * Usages are kept in the instance tag, like the mode 2 values; this field holds the last value read.
     */
    private int usage;
    /**
     * Type of the registry skill most recently examined in the buildCandidateSkills loop.
     */
    private SkillType t;
    /**
     * epBoost and time hold the last mode 2 roll. The lasting copies are the diceRoll and time
     * entries written to the instance tag.
     */
    private int epBoost;
    private int time = 0;

    public Gambler() {
        super(SkillType.UNIQUE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }


    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/gambler.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 1000000;
    }

    @Override
    public int getMaxMastery() {
        return 5000;
    }

    /**
     * Cycles forward 1, 2, 3, 4, 5 and back to 1; in reverse, mode 1 goes to 5. Example: mode 5
     * forward gives 1, mode 3 reversed gives 2.
     */
    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? 5 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 5 ? 1 : instance.getMode() + 1;
        }

    }

    /**
     * Maps modes 1 to 5 to translation keys. Any other number gets an empty component rather than
     * null.
     */
    @Override
    public Component getModeName(int mode) {
        MutableComponent name;
        switch(mode) {
            case 1: {
                name = Component.m_237115_("stellarprism.skill.mode.gambler.gamble");
                break;
            }
            case 2: {
                name = Component.m_237115_("stellarprism.skill.mode.gambler.nothing");
                break;
            }
            case 3: {
                name = Component.m_237115_("stellarprism.skill.mode.gambler.bank");
                break;
            }
            case 4: {
                name = Component.m_237115_("stellarprism.skill.mode.gambler.slots");
                break;
            }
            case 5: {
                name = Component.m_237115_("stellarprism.skill.mode.gambler.cooldown");
                break;
            }
            default: {
                name = Component.m_237119_();
            }
        }
        return name;
    }

    /**
     * Only mode 3 may be pressed while the skill is cooling down, which is what lets it act on an
     * active cooldown.
     */
    @Override
    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity){
        return instance.getMode() == 3;
    }

    @Override
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        // Extract the dying entity
        LivingEntity entity = event.getEntity();
        boolean mastered = instance.isMastered(entity);
        // With no usages left, the cooldown is scaled down and capped
        if (instance.getOrCreateTag().m_128451_("usage") == 0) {
            // The roll is the smaller of a value in [0, 100) and 0.005, so it is at most 0.005.
            // Because getInt returns 0 for a missing key, an instance that never stored "usage"
            // also reaches this branch.
            double roll = Math.min(Math.random() * 100,0.005);
            int minCD = mastered
                    ? MODE1_5_COOLDOWN_MASTERED
                    : MODE1_5_COOLDOWN_BASE;
            // Example: a 600-tick cooldown times 0.005 is 3 ticks, which is well under the 450 or
            // 600 cap. The int cast truncates, so any cooldown under 200 ticks (200 × 0.005 = 1)
            // becomes 0.
            instance.setCoolDown(
                    Math.min((int)(instance.getCoolDown() * roll), minCD)
            );
        }
    }


    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        // An event another handler already canceled is left alone, so no dodge sound plays for it.
        if (event.isCanceled()) return;
        LivingEntity entity = event.getEntity();                      // defender

        // Dodging applies only while isInSlot holds for the defender; the toggle state plays no
        // part.
        if (isInSlot(entity)) {
            // The dodge needs two things: the source's direct entity must be non-null and the same
            // as its causing entity, and the two excluded source checks must both be false. The
            // float roll is in [0, 1), so a result of 0.5 or less succeeds, which is about half
            // the time.
            DamageSource damageSource = event.getSource();
            /* ---------------- 50% dodge chance ---------------- */
            if (!damageSource.m_19378_() && !damageSource.m_19387_()
                    && damageSource.m_7640_()!= null  && (damageSource.m_7640_() == damageSource.m_7639_())
                    && entity.m_217043_().m_188501_() <= 0.5) {
                // The swoosh plays before the negation check, so it is heard even when
                // canNegateDodge restores the hit.
                entity.m_9236_().m_6263_(
                        (Player) null,
                        entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        SoundEvents.f_12318_,         // dodge swoosh
                        SoundSource.PLAYERS, 2.0F, 1.0F);
                // The event is canceled first and canNegateDodge is asked afterwards, so that
                // check has the final say and can undo the dodge.
                event.setCanceled(true);
                if (SkillUtils.canNegateDodge(entity, damageSource)) event.setCanceled(false);
            }

        }
    }


    @Override
    public void onProjectileHit(ManasSkillInstance instance, LivingEntity entity, ProjectileImpactEvent event) {
        /* ---------------- setup ---------------- */
        if (isInSlot(entity)) {
            double missChance = 0.5;
            // Projectiles marked always-hit return before any roll is made, so they are never
            // dodged.
            if (SkillUtils.isProjectileAlwaysHit(event.getProjectile())) return;
            // Rolls above 0.5 let the projectile through. A roll of 0.5 or less cancels the
            // impact, which is about 50%.
            if (entity.m_217043_().m_188501_() > missChance) return;         // not dodged
            entity.m_9236_().m_6263_(
                    (Player) null,
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12318_,
                    SoundSource.PLAYERS, 2.0F, 1.0F);
            // Canceling the impact event stops this projectile from hitting the entity.
            event.setCanceled(true);

        }
    }


    private void devilsDeal(ManasSkillInstance instance, LivingEntity entity) {
    }


    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity){
        // Makes sure the instance has a tag before other methods read "usage" and the mode 2
        // values from it.
        instance.getOrCreateTag();
        if (instance.isToggled()){
            // The 240-tick (12 s) effect is re-applied every tick while toggled, so it never
            // lapses. After toggling off it runs out within 12 s. The flags make it ambient, with
            // no particles and no icon.
            entity.m_7292_(new MobEffectInstance(StellarEffects.GAMBLERLUCK.get(), 240, 0,true, false, false));
        }
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity){
        // Reuses onTick to apply the effect at once, which still happens only if isToggled reads
        // true at this point.
        onTick(instance, entity);
    }
    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity){

    }

    /**
     * Builds the list of registry skills the player could receive: allowed types only, minus
     * blacklisted ids and skills the player already has. Whitelisted ids stay in the list.
     */
    private List<Skill> buildCandidateSkills(Player player, boolean mastered) {
        instantPerm = false;
        autoTemp = false;
        // 1) Read config
        Set<ResourceLocation> blacklist = StellarSkillConfig.INSTANCE.GamblerCopyBlackList.get()
                .stream()
                .map(Object::toString)
                .map(ResourceLocation::m_135820_)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        // Config entries are converted with toString and parsed. Any entry the parse returns null
        // for is dropped, so a malformed id never reaches the contains checks.
        Set<ResourceLocation> whitelist = StellarSkillConfig.INSTANCE.GamblerCopyWhiteList.get()
                .stream()
                .map(Object::toString)
                .map(ResourceLocation::m_135820_)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // 2) Filter registry
        List<Skill> candidates = new ArrayList<>();
        // Walks every registered skill. Entries that are not Skill, or that have no registry name,
        // are skipped before their type is read.
        for (ManasSkill m : SkillAPI.getSkillRegistry()) {
            if (!(m instanceof Skill s)) continue;
            ResourceLocation id = s.getRegistryName();
            if (id == null) continue;
            t = s.getType();
            boolean allowedType;
            // Mastered holders may also receive UNIQUE skills. Unmastered holders get only
            // resistance, intrinsic, common and extra skills.
            if (mastered) {
                allowedType = (t == SkillType.RESISTANCE
                        || t == SkillType.INTRINSIC
                        || t == SkillType.COMMON
                        || t == SkillType.EXTRA)
                        || t == SkillType.UNIQUE;
            } else {
                allowedType = (t == SkillType.RESISTANCE
                        || t == SkillType.INTRINSIC
                        || t == SkillType.COMMON
                        || t == SkillType.EXTRA);
            }
            if (!allowedType) continue;
            if (s.getRegistryName().equals("trmythos:carnage")) {
                autoTemp = true;
            }
            if(!s.getRegistryName().equals("trmythos:carnage")){
                autoTemp = false;
            }
            // 3) Must not be blacklisted or already owned
            if (blacklist.contains(id) || SkillUtils.hasSkill(player, s)) continue;

            if (whitelist.contains(id))           instantPerm = true;
            if (!whitelist.contains(id))        instantPerm = false;
            // Whitelisted ids stay in the list as candidates; whether they are kept permanently is
            // decided later in randomSkill.
            candidates.add(s);
        }
        // An empty result makes randomSkill send the no_candidates message and stop.
        return candidates;
    }

    private boolean grantTempSkillAndScheduleRemoval(Player player, Skill skill, int durationTicks) {
        // The temporary instance starts at mastery 50, with the removal time set to the given
        // duration in ticks.
        ManasSkillInstance inst = new TensuraSkillInstance(skill);
        inst.setMastery(50);
        inst.setRemoveTime(durationTicks);
        inst.getOrCreateTag().m_128379_(TAG_NO_COPY, true);
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        // A failed learnSkill returns before anything is written to persistent data, so no record
        // or message is left, and randomSkill then retries.
        boolean ok = storage.learnSkill(inst);
        if (!ok) return false;
        CompoundTag tag = player.getPersistentData();
        // Example: at game time 10000 with 450 ticks the stored expiry is 10450. A later grant
        // replaces this value, because one key serves the whole list.
        long expiresAt = player.f_19853_.m_46467_() + durationTicks;
        tag.m_128356_(PERSIST_EXPIRES, expiresAt);
        // Load existing list
        ListTag list = tag.m_128425_(PERSIST_LIST, 9)
                ? tag.m_128437_(PERSIST_LIST, 8)
                : new ListTag();
        // With a null id nothing is appended, but the list is still written back under its key.
        ResourceLocation id = skill.getRegistryName();
        if (id != null) list.add(StringTag.m_129297_(id.toString()));
        tag.m_128365_(PERSIST_LIST, list);
        player.m_5661_(Component.m_237110_("stellarprism.skill.gambler.aquire", skill.getName())
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
        return true;
    }

    /**
     * Grant a skill permanently; it is recorded with an expiry of -1.
     */
    private boolean grantPermSkill(Player player, Skill skill) {
        // Learned with the instance defaults: no mastery set, no removal time and no no-copy flag.
        ManasSkillInstance inst = new TensuraSkillInstance(skill);
        // No mastery set, no removeTime, no TAG_NO_COPY (permanent)
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        boolean ok = storage.learnSkill(inst);
        if (!ok) return false;

        CompoundTag tag = player.getPersistentData();
        // -1 marks the latest grant as permanent. It also replaces any expiry a temporary grant
        // left earlier.
        long expiresAt = -1L;
        tag.m_128356_(PERSIST_EXPIRES, expiresAt);

        // Load existing list
        ListTag list = tag.m_128425_(PERSIST_LIST, 9)
                ? tag.m_128437_(PERSIST_LIST, 8)
                : new ListTag();
        ResourceLocation id = skill.getRegistryName();
        if (id != null) list.add(StringTag.m_129297_(id.toString()));
        tag.m_128365_(PERSIST_LIST, list);
        player.m_5661_(Component.m_237110_("stellarprism.skill.gambler.keep", skill.getName())
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
        return true;
    }

    /**
     * Removes one random owned skill of an intrinsic, common, extra or unique type. Blacklisted
     * and whitelisted skills are left alone, and resistance skills are never picked.
     */
    private void revokeOneAllowedSkill(Player player) {
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        Set<ResourceLocation> blacklist = StellarSkillConfig.INSTANCE.GamblerCopyBlackList.get()
                .stream()
                .map(Object::toString)
                .map(ResourceLocation::m_135820_)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        Set<ResourceLocation> whitelist = StellarSkillConfig.INSTANCE.GamblerCopyWhiteList.get()
                .stream()
                .map(Object::toString)
                .map(ResourceLocation::m_135820_)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // 2) Filter through the allowed types + blacklist + whitelist
        List<Skill> ownedAllowed = storage.getLearnedSkills().stream()
                .map(ManasSkillInstance::getSkill)           // get the ManasSkill
                .filter(Skill.class::isInstance)             // keep only Skills
                .map(Skill.class::cast)
                .filter(s -> s.getRegistryName() != null)
                .filter(s -> {
                    SkillType t = s.getType();
                    return t == SkillType.INTRINSIC
                            || t == SkillType.COMMON
                            || t == SkillType.EXTRA
                            || t == SkillType.UNIQUE;
                })
                .filter(s -> !blacklist.contains(s.getRegistryName()))
                .filter(s -> !whitelist.contains(s.getRegistryName()))
                .collect(Collectors.toList());

        // With nothing eligible the method returns quietly: no skill is lost and no message is
        // sent.
        if (ownedAllowed.isEmpty()) return;
        // nextInt(size) picks uniformly; with 4 eligible skills, each has a 1 in 4 chance.
        Skill toRemove = ownedAllowed.get(player.m_217043_().m_188503_(ownedAllowed.size()));
        storage.forgetSkill(toRemove);
        player.m_5661_(Component.m_237110_("stellarprism.skill.gambler.lose", toRemove.getName())
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
    }




    /**
     * Grants one random candidate skill, either temporarily, permanently, or, on an unlucky
     * permanent roll, removes a skill instead. Only players are handled.
     */
    public void randomSkill(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        // 1) Build candidates
        List<Skill> candidates = buildCandidateSkills(player, instance.isMastered(entity));
        // With no candidates the method ends after the red message, so no sound plays and no flags
        // are changed.
        if (candidates.isEmpty()) {
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.gambler.no_candidates").m_130940_(ChatFormatting.RED),
                    false
            );
            return;
        }
        luckValue = player.m_21133_(Attributes.f_22286_);
        RandomSource rng = player.m_217043_();
        // Picks one candidate uniformly with the player's own random source.
        Skill selected = candidates.get(rng.m_188503_(candidates.size()));
        ResourceLocation selectedId = selected.getRegistryName();
        // Flags are recomputed for the chosen id only, replacing whatever the candidate loop left
        // in the fields.
        autoTemp = selectedId.toString().equals("trmythos:carnage");
        instantPerm = StellarSkillConfig.INSTANCE.GamblerCopyWhiteList.get().stream()
                .map(Object::toString)
                .map(ResourceLocation::m_135820_)
                .anyMatch(selectedId::equals);
        boolean mastered = instance.isMastered(entity);
        // Temporary grants last 450 ticks, or 600 when mastered. tempChance is the percentage of
        // rolls that go straight to a temporary grant.
        int duration = mastered ? TEMP_DURATION_TICKS_MASTERED : TEMP_DURATION_TICKS;
        int tempChance = mastered ? 75 : 95;
        // Whitelisted skills go straight to a permanent grant. Otherwise nextInt(100) at or above
        // tempChance takes the permanent branch, unless the skill is carnage.
        if (instantPerm) {
            boolean granted = grantPermSkill(player, selected);
            // A failed grant calls this method again from the start, with a fresh candidate list
            // and new rolls. Each call that reaches its end plays the sound.
            if (!granted) randomSkill(instance, entity);
        } else if(rng.m_188503_(100) >= tempChance && !autoTemp){
            // Example for an unmastered holder under 50 luck: 5% reach this branch, half of those
            // keep the skill, so 2.5% end permanent, 2.5% lose a skill and 95% get a temporary
            // grant. Mastered with luck 50 or more: 25% permanent, 75% temporary.
            if(luckValue < 50){
                int permChance = mastered ? 75 : 50;
                if(rng.m_188503_(100) < permChance){
                    boolean granted = grantPermSkill(player, selected);
                    if (!granted) randomSkill(instance, entity);
                }else revokeOneAllowedSkill(player);
            }else{
                boolean granted = grantPermSkill(player, selected);
                if (!granted) randomSkill(instance, entity);
            }
        }else{
            boolean granted = grantTempSkillAndScheduleRemoval(player, selected, duration);
            if (!granted) randomSkill(instance, entity);
        }
        // Plays on every path that gets past the empty-candidates check, including after a revoke.
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }



    /**
     * Fifteen entries, so each engraving has a 1 in 15 chance.
     */
    private Enchantment getRandomEngraving(Player player) {
        List<Enchantment> engravingPool = Arrays.asList(
                StellarEnchantments.LUCKY_BREAK.get(),
                StellarEnchantments.MEMORY_HUNTER.get(),
                StellarEnchantments.DARK_ATTUNMENT.get(),
                StellarEnchantments.LIGHT_ATTUNMENT.get(),
                StellarEnchantments.EARTH_ATTUNMENT.get(),
                StellarEnchantments.FLAME_ATTUNMENT.get(),
                StellarEnchantments.GRAVITY_ATTUNMENT.get(),
                StellarEnchantments.LIGHTNING_ATTUNMENT.get(),
                StellarEnchantments.SOUND_ATTUNMENT.get(),
                StellarEnchantments.SPACE_ATTUNMENT.get(),
                StellarEnchantments.WATER_ATTUNMENT.get(),
                StellarEnchantments.WIND_ATTUNMENT.get(),
                StellarEnchantments.PRIMORDIAL_ATTUNMENT.get(),
                StellarEnchantments.CORRUPTION_ATTUNMENT.get(),
                TensuraEnchantments.SLOTTING.get()
        );
        return engravingPool.get(player.m_217043_().m_188503_(engravingPool.size()));
    }
    // Random Stellar Engraving Logic
    private void randomStellarEngraving(ManasSkillInstance instance, LivingEntity livingEntity) {
        // The cast needs a Player; onPressed, the only caller, casts the same entity before this
        // is reached.
        Player player = (Player) livingEntity;
        ItemStack mainHand = player.m_21205_();
        boolean mastered = instance.isMastered(livingEntity);

        // Only allow if player has an item in hand
        if (!mainHand.m_41619_()) {
            Enchantment randomEngraving = getRandomEngraving(player);
            int enchantLevel = 1;

            // The item's enchantments are read into a map, the map is changed, and the whole map
            // is written back to the stack.
            Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(mainHand);
            Integer currentLevel = enchantments.get(randomEngraving);

            // Memory Hunter (cap at 3)
            if (randomEngraving == StellarEnchantments.MEMORY_HUNTER.get()) {
                // Memory Hunter is added at level 1 and then raised one level per hit, up to 3. At
                // 3 the item is left unchanged and the max message is sent.
                if (currentLevel == null || currentLevel < 3) {
                    enchantLevel = (currentLevel == null) ? 1 : currentLevel + 1;
                    enchantments.put(randomEngraving, enchantLevel);
                    EnchantmentHelper.m_44865_(enchantments, mainHand);
                    // Detailed notification
                    if (currentLevel == null) {
                        player.m_5661_(
                                Component.m_237110_(
                                        "stellarprism.skill.gambler.engraving_grant",
                                        randomEngraving.m_44700_(enchantLevel)
                                ).m_130940_(ChatFormatting.GOLD), false);
                    } else {
                        player.m_5661_(
                                Component.m_237110_("stellarprism.skill.gambler.engraving_levelup",
                                randomEngraving.m_44700_(enchantLevel)
                        ).m_130940_(ChatFormatting.GOLD), false);
                    }
                } else if (currentLevel != null && currentLevel >= 3) {
                    // Already at max level
                    player.m_5661_(
                            Component.m_237110_("stellarprism.skill.gambler.engraving_max",
                                    randomEngraving.m_44700_(currentLevel)
                            ).m_130940_(ChatFormatting.YELLOW), false
                    );
                }
            }
            // Slotting (cap at 5)
            else if (randomEngraving == TensuraEnchantments.SLOTTING.get()) {
                // Slotting follows the same pattern with a cap of 5. Example: level 4 becomes 5,
                // and a further hit only reports the maximum.
                if (currentLevel == null || currentLevel < 5) {
                    enchantLevel = (currentLevel == null) ? 1 : currentLevel + 1;
                    enchantments.put(randomEngraving, enchantLevel);
                    EnchantmentHelper.m_44865_(enchantments, mainHand);
                    // Detailed notification
                    if (currentLevel == null) {
                        player.m_5661_(
                                Component.m_237110_(
                                        "stellarprism.skill.gambler.engraving_grant",
                                        randomEngraving.m_44700_(enchantLevel)
                                ).m_130940_(ChatFormatting.GOLD), false
                        );
                    } else {
                        player.m_5661_(
                                Component.m_237110_("stellarprism.skill.gambler.engraving_levelup",
                                        randomEngraving.m_44700_(enchantLevel)
                                ).m_130940_(ChatFormatting.GOLD), false
                        );
                    }
                } else if (currentLevel != null && currentLevel >= 5) {
                    // Already at max level
                    player.m_5661_(
                            Component.m_237110_("stellarprism.skill.gambler.engraving_max",
                                    randomEngraving.m_44700_(currentLevel)
                            ).m_130940_(ChatFormatting.YELLOW), false
                    );
                }
            }
            // Standard logic for all other engravings
            else {
                // Every other engraving is only ever added at level 1. If it is already present,
                // any level is kept and the exists message is sent.
                if (currentLevel == null) {
                    // Only if not already present
                    enchantments.put(randomEngraving, enchantLevel);
                    EnchantmentHelper.m_44865_(enchantments, mainHand);
                    player.m_5661_(
                            Component.m_237110_(
                                    "stellarprism.skill.gambler.engraving_grant",
                                    randomEngraving.m_44700_(enchantLevel)
                            ).m_130940_(ChatFormatting.GOLD), false
                    );
                } else {
                    // Already present, show which
                    player.m_5661_(
                            Component.m_237110_("stellarprism.skill.gambler.engraving_exists",
                                    randomEngraving.m_44700_(currentLevel)
                            ).m_130940_(ChatFormatting.YELLOW), false
                    );
                }
            }
            // Play sound
            livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
        } else {
            // An empty main hand gets the no_weapon message and a different sound, but the
            // cooldown below is still set.
            player.m_5661_(
                    Component.m_237115_("stellarprism.skill.gambler.no_weapon").m_130940_(ChatFormatting.RED), false
            );
            livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        // Sets 450 ticks, or 390 when mastered, whether or not the item changed.
        instance.setCoolDown(mastered ? MODE1_1_COOLDOWN_MASTERED : MODE1_1_COOLDOWN_BASE);
    }


    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity livingEntity) {
        // mastered is read once, before any branch, and every cooldown choice in this call uses
        // that value.
        boolean mastered = instance.isMastered(livingEntity);
        CompoundTag tag = instance.getOrCreateTag();
        // Math.random gives a value in [0, 1). The bands below give shares of 0.1% devilsDeal,
        // 0.4% random skill, 0.5% coins, 4% and 10% usage only, 17.5% teleport, 17.5% engraving,
        // 23% usage only, and 27% status effect.
        if (instance.getMode() == 1) {
            Player player = (Player) livingEntity;
            double roll = Math.random();
            if (roll <= 0.001) {
                devilsDeal(instance, livingEntity);
                // addUsage counts these points only for mastered holders; for everyone else the
                // call does nothing.
                addUsage(3, instance, player, livingEntity);
                instance.setCoolDown(mastered ? MODE1_9_COOLDOWN_MASTERED : MODE1_9_COOLDOWN_BASE);
            } else if (roll <= 0.005 && roll >= 0.001) {
                randomSkill(instance, livingEntity);
                addUsage(1, instance, player, livingEntity);
                instance.setCoolDown(mastered ? MODE1_8_COOLDOWN_MASTERED : MODE1_8_COOLDOWN_BASE);
            } else if (roll <= 0.01 && roll >= 0.005) {
                RegistryObject<Item> coin = null;
                // amount is a whole number from 1 to 64. The rarity roll below picks bronze 50%,
                // silver 30%, gold 15% and stellar gold 5%, and rarer coins add fewer usages.
                int amount = (int) (Math.random() * 64 + 1);
                double rarity = Math.random();
                if (rarity <= 0.5) {
                    coin = TensuraMaterialItems.BRONZE_COIN;
                    addUsage(4, instance, player, livingEntity);
                } else if (rarity <= 0.8) {
                    coin = TensuraMaterialItems.SILVER_COIN;
                    // Example: a rolled amount of 40 gives 20 silver or 5 gold coins, and stellar
                    // gold is always a single coin.
                    amount = (int) (0.5 * amount);
                    addUsage(3, instance, player, livingEntity);
                } else if (rarity <= 0.95) {
                    coin = TensuraMaterialItems.GOLD_COIN;
                    amount = (int) (0.125 * amount);
                    addUsage(2, instance, player, livingEntity);
                } else if (rarity > 0.95) {
                    coin = TensuraMaterialItems.STELLAR_GOLD_COIN;
                    amount = 1;
                    addUsage(1, instance, player, livingEntity);
                }
                // If main hand is empty, set item to it
                if (livingEntity.m_21205_().m_41619_()) {
                    ItemStack stack = new ItemStack(coin.get());
                    stack.m_41764_(amount);
                    livingEntity.m_21008_(InteractionHand.MAIN_HAND, stack);
                } else {
                    ItemStack stack = new ItemStack(coin.get());
                    stack.m_41764_(amount);
                    player.m_19983_(stack);
                }
                // The coin band sets 30 s, or 22.5 s when mastered; the usage-only bands below do
                // the same with their own constants.
                instance.setCoolDown(mastered ? MODE1_7_COOLDOWN_MASTERED : MODE1_7_COOLDOWN_BASE);
            } else if (roll <= 0.05 && roll >= 0.01) {
                addUsage(5, instance, player, livingEntity);
                instance.setCoolDown(mastered ? MODE1_6_COOLDOWN_MASTERED : MODE1_6_COOLDOWN_BASE);
            } else if (roll <= 0.15 && roll >= 0.05) {
                addUsage(5, instance, player, livingEntity);
                instance.setCoolDown(mastered ? MODE1_5_COOLDOWN_MASTERED : MODE1_5_COOLDOWN_BASE);
            } else if (roll <= 0.325 && roll >= 0.15) {
                // Teleport runs before the usage and cooldown lines, so both still apply when the
                // teleport event is canceled.
                randomTeleport(instance, livingEntity);
                addUsage(5, instance, player, livingEntity);
                instance.setCoolDown(mastered ? MODE1_4_COOLDOWN_MASTERED : MODE1_4_COOLDOWN_BASE);
            } else if (roll <= 0.5 && roll >= 0.325) {
                randomStellarEngraving(instance, livingEntity);
                addUsage(5, instance, player, livingEntity);
                instance.setCoolDown(mastered ? MODE1_3_COOLDOWN_MASTERED : MODE1_3_COOLDOWN_BASE);
            } else if (roll <= 0.73 && roll >= 0.5) {
                addUsage(5, instance, player, livingEntity);
                instance.setCoolDown(mastered ? MODE1_2_COOLDOWN_MASTERED : MODE1_2_COOLDOWN_BASE);
            } else if (roll <= 1 && roll >= 0.73) {
                // Each of the four effects has a 25% chance. Every one lasts 9000 ticks (7.5 min)
                // at amplifier 29. Unlike the other bands, this one sets no cooldown.
                double effect = Math.random();
                if (effect > .75) livingEntity.m_7292_(new MobEffectInstance(TensuraMobEffects.STRENGTHEN.get(), 9000, 29, false, false));
                else if (effect > .5) livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 9000, 29, false, false));
                else if (effect > .25) livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 9000, 29, false, false));
                else livingEntity.m_7292_(new MobEffectInstance(TensuraMobEffects.FRAGILITY.get(), 9000, 29, false, false));
                livingEntity.m_9236_().m_6263_((Player) null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                addUsage(5, instance, player, livingEntity);
            }
            // Mastered holders get an extra roll that is separate from the band above. Below
            // 0.000001 it unlocks schematics; from there to 0.000002 it rolls spirits, each about
            // one in a million.
            if (mastered) {
                roll = Math.random();
                if (roll < 0.000001) {
                    // Schematics are unlocked only for a server-side player. The loop skips any
                    // the capability already has, then syncs and grants the advancement once.
                    if (livingEntity instanceof ServerPlayer players) {
                        SmithingCapability.getFrom(players).ifPresent(cap -> {
                            for (var item : ForgeRegistries.ITEMS) {
                                if (item instanceof SmithingSchematicItem schematic && !cap.hasSchematic(item)) {
                                    cap.unlockSchematic(new ItemStack(schematic));
                                }
                            }
                            SmithingCapability.sync(players);
                            TensuraAdvancementsHelper.grant(players, TensuraAdvancementsHelper.Advancements.MASTER_SMITH);
                        });
                    }
                } else if (roll < 0.000002) {
                    rollSpirits(player);
                }
            }
            // Every mode 1 press adds mastery, whatever band was rolled.
            addMasteryPoint(instance, livingEntity);
        } else if (instance.getMode() == 2) {
            Player player = (Player) livingEntity;
            // 2500 is half of the 5000 returned by getMaxMastery.
            if (instance.getMastery() >= 2500) {
                // 1) Roll a positive or negative boost and a random extra time
                int flip = (int) (Math.random() * 2);
                // The flip is 0 or 1, so the sign is 50/50. The magnitude is a whole number from 1
                // to 10, and the extra time is from 1 to 150 ticks.
                if (flip == 0) {
                    epBoost = (int) (Math.random() * 10 + 1);      // 1-10
                    time = (int) (Math.random() * 150 + 1);
                    tag.m_128405_("diceRoll", epBoost);
                    tag.m_128405_("time", time);
                    instance.markDirty();
                } else {
                    epBoost = -(int) (Math.random() * 10 + 1);
                    time = (int) (Math.random() * 150 + 1);
                    tag.m_128405_("diceRoll", epBoost);
                    tag.m_128405_("time", time);
                    instance.markDirty();
                }


                // 2) Apply the cooldown plus the rolled time and remember it
                int totalCD = (mastered
                        ? MODE2_COOLDOWN_MASTERED
                        : MODE2_COOLDOWN_BASE)
                        + time;
                // Example: 180 base plus a rolled time of 75 gives a 255-tick cooldown. The same
                // total is stored under lastCooldown, with trackingCooldown set true.
                instance.setCoolDown(totalCD);
                tag.m_128405_("lastCooldown", totalCD);
                tag.m_128379_("trackingCooldown", true);
                instance.markDirty();
                addMasteryPoint(instance, livingEntity);
                addUsage(3, instance, player, livingEntity);
            } else {
                player.m_5661_(Component.m_237110_("You need 50% Mastery", usage).m_130940_(ChatFormatting.DARK_RED), false);
            }
        } else if (instance.getMode() == 3) {
            // With no banked usage the press does nothing at all, with no message. Unmastered
            // holders cannot bank usages, so they stop here too.
            if (tag.m_128451_("usage") > 0) {
                Player player = (Player) livingEntity;
                if (mastered) {
                    // flip is 0 to 9, so 1 in 10 presses clears the cooldown. Otherwise roll is 1
                    // to 100 and multiplies the current cooldown.
                    int flip = (int) (Math.random() * 10);
                    int roll = (int) (Math.random() * 100 + 1);
                    if (flip == 0) {
                        instance.setCoolDown(0);
                        player.m_5661_(Component.m_237115_("stellarprism.skill.gambler.cooldown").m_130940_(ChatFormatting.GOLD), false);
                    } else {
                        // Example: 120 ticks × 37 gives 4440. A cooldown that is already 0 stays 0
                        // and gets the cooldown_int message.
                        instance.setCoolDown(instance.getCoolDown() * roll);
                        if (instance.getCoolDown() == 0) {
                            player.m_5661_(Component.m_237115_("stellarprism.skill.gambler.cooldown_int").m_130940_(ChatFormatting.GOLD), false);
                        }
                    }
                    // One usage is spent whatever the outcome, and the new count is written back
                    // and shown.
                    usage = tag.m_128451_("usage") - 1;
                    tag.m_128405_("usage", usage);
                    instance.markDirty();
                    player.m_5661_(Component.m_237110_("stellarprism.skill.gambler.usage", usage).m_130940_(ChatFormatting.GOLD), false);
                } else {
                    player.m_5661_(Component.m_237110_("You need 100% Mastery", usage).m_130940_(ChatFormatting.DARK_RED), false);
                }
            }
        }
    }




    /**
     * Adds to the usage count in the instance tag only for mastered holders; unmastered calls
     * change nothing and send no message.
     */
    private void addUsage(int added, ManasSkillInstance instance, Player p, LivingEntity livingEntity) {
        boolean mastered = instance.isMastered(livingEntity);
        if (mastered) {
            // Example: a stored 2 plus an added 5 stores and shows 7. A missing key reads as 0.
            usage = instance.getOrCreateTag().m_128451_("usage") + added;
            instance.getOrCreateTag().m_128405_("usage", usage);
            instance.markDirty();
            p.m_5661_(Component.m_237110_("stellarprism.skill.gambler.usage", usage).m_130940_(ChatFormatting.GOLD), false);
        }
    }

    /**
     * A blessed player receives the blessing grant and loses the blessing. Anyone else gets one
     * roll, which can fail with the failure message.
     */
    private static void rollSpirits(Player player) {
        if (TensuraPlayerCapability.isBlessed(player)) {
            spiritBlessing(player);
        } else {
            var elemental = getRandomSpiritLevel(player);

            if (elemental == null) {
                player.m_5661_(Component.m_237115_("tensura.magic.spiritual.chosen.failed").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123792_, 1.0);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
            } else {
                grantSpirit(player, elemental.getFirst(), elemental.getSecond());
            }
        }
    }

    private static void spiritBlessing(Player player) {
        // One of darkness or light is left out at 50/50, and every other element is granted at
        // GREATER.
        var exception = player.m_217043_().m_188499_() ? MagicElemental.DARKNESS : MagicElemental.LIGHT;

        for (var elemental : MagicElemental.values()) {
            if (elemental != exception)
                grantSpirit(player, elemental, SpiritualMagic.SpiritLevel.GREATER);
        }

        // The blessing is cleared and synced after the grants, so it pays out only once.
        TensuraPlayerCapability.getFrom(player).ifPresent(cap -> cap.setBlessed(false));
        TensuraPlayerCapability.sync(player);
    }

    @Nullable
    private static Pair<MagicElemental, SpiritualMagic.SpiritLevel> getRandomSpiritLevel(Player player) {
        // A player without a race gets null, which rollSpirits reports as a failure.
        var race = TensuraPlayerCapability.getRace(player);

        if (race == null)
            return null;

        // chance is in [0, 100) and is compared with the race's cumulative percentages.
        var chance = player.m_217043_().m_188501_() * 100f;
        var elemental = Util.m_214670_(MagicElemental.values(), player.m_217043_());
        var currentLevel = TensuraSkillCapability.getSpiritLevel(player, elemental.getId());

        // If the race guarantees a spirit, the first element and level pair with a 100% chance
        // that the player has not yet reached replaces the random element.
        if (race.hasGuaranteeElemental()) {

            loop: for (var me : MagicElemental.values()) {
                for (var sl : SpiritualMagic.SpiritLevel.values()) {
                    if (race.getElementalSpiritsChance(me, sl) == 100) {
                        var cur = TensuraSkillCapability.getSpiritLevel(player, me.getId());

                        if (cur < sl.getId()) {
                            elemental = me;
                            currentLevel = cur;
                            break loop;
                        }
                    }
                }
            }
        }

        // Thresholds are cumulative. Example: chances of lord 2, greater 10, medium 30 and lesser
        // 50 give limits of 2, 12, 42 and 92. A roll of 5 gives GREATER, and 95 gives null.
        var lord = race.getElementalSpiritsChance(elemental, SpiritualMagic.SpiritLevel.LORD);
        var greater = lord + race.getElementalSpiritsChance(elemental, SpiritualMagic.SpiritLevel.GREATER);
        var medium = greater + race.getElementalSpiritsChance(elemental, SpiritualMagic.SpiritLevel.MEDIUM);
        var lesser = medium + race.getElementalSpiritsChance(elemental, SpiritualMagic.SpiritLevel.LESSER);

        // LORD needs a current level of at least 2. Otherwise a low roll falls through to GREATER,
        // since its limit is never below lord's.
        if (chance <= lord && currentLevel >= 2)
            return Pair.of(elemental, SpiritualMagic.SpiritLevel.LORD);

        if (chance <= greater)
            return Pair.of(elemental, SpiritualMagic.SpiritLevel.GREATER);

        if (chance <= medium)
            return Pair.of(elemental, SpiritualMagic.SpiritLevel.MEDIUM);

        if (chance <= lesser)
            return Pair.of(elemental, SpiritualMagic.SpiritLevel.LESSER);

        return null;
    }

    private static void grantSpirit(Player player, MagicElemental elemental, SpiritualMagic.SpiritLevel level) {
        // The advancement is granted before the level check, so it is given even when the grant
        // then fails.
        if (player instanceof ServerPlayer serverPlayer)
            TensuraAdvancementsHelper.grant(serverPlayer, TensuraAdvancementsHelper.Advancements.ELEMENTALIST);

        TensuraSkillCapability.getFrom(player).ifPresent(cap -> {
            var currentLevel = cap.getSpiritLevel(elemental.getId());

            // A level at or below the current one fails. Example: current level 2 and GREATER
            // requested with id 2 sends the failure message and changes nothing.
            if (level.getId() <= currentLevel) {
                player.m_5661_(Component.m_237115_("tensura.magic.spiritual.chosen.failed").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123792_, 1.0);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
                return;
            }

            // Syncing, magic, manipulation, message and effects all follow only when the
            // capability accepts the new level.
            if (cap.setSpiritLevel(player, elemental.getId(), level.getId())) {
                TensuraSkillCapability.sync(player);
                grantSpiritMagic(player, elemental, level);
                grantManipulation(player, elemental);
                player.m_5661_(Component.m_237110_("tensura.magic.spiritual.chosen", level.getSpiritName(elemental)).m_6270_(Style.f_131099_.m_131140_(elemental.getChatFormatting())), false);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);
                TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123767_, 1.0);
                TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123767_, 2.0);
                TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123747_, 1.0);
                TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123810_, 2.0);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 9, false, false, false));
            }
        });
    }

    /**
     * Tries to learn every spiritual magic of the element whose level id is at or below the
     * granted one. A message is sent only for skills actually learned.
     */
    private static void grantSpiritMagic(Player player, MagicElemental elemental, SpiritualMagic.SpiritLevel level) {
        for (var manasSkill : SkillAPI.getSkillRegistry().getValues()) {
            if (manasSkill instanceof SpiritualMagic skill && skill.getElemental() == elemental && skill.getLevel().getId() <= level.getId()) {
                if (SkillUtils.learnSkill(player, skill)) {
                    player.m_5661_(Component.m_237110_("tensura.skill.acquire", skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                }
            }
        }
    }

    private static void grantManipulation(Player player, MagicElemental elemental) {
        var manipulation = elemental.getManipulation();

        // Elements without a manipulation skill get nothing more.
        if (manipulation == null) {
            return;
        }

        var storage = SkillAPI.getSkillsFrom(player);
        var manipulationInstance = new TensuraSkillInstance(manipulation);
        // The manipulation skill is added at mastery -100, and its message uses the
        // learn_available key rather than acquire.
        manipulationInstance.setMastery(-100);

        if (storage.learnSkill(manipulationInstance)) {
            player.m_5661_(Component.m_237110_("tensura.skill.learn_available", manipulation.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_GREEN)), false);
        }
    }

    private void randomTeleport(ManasSkillInstance instance, LivingEntity livingEntity) {
        if (!(livingEntity instanceof Player player)) return;
        instance.isMastered(livingEntity);

        RandomSource rng = player.m_217043_();
        Level world = player.m_9236_();

        // Pick a random offset within a square radius (from -500 to +500)
        double radius = 500;
        // Each axis offset is uniform in [-500, 500); for example, a random draw of 0.75 gives
        // +250 blocks.
        double offsetX = rng.m_188500_() * 2 * radius - radius;
        double offsetZ = rng.m_188500_() * 2 * radius - radius;

        double targetX = player.m_20185_() + offsetX;
        double targetZ = player.m_20189_() + offsetZ;

        // Get safe Y position (topmost block)
        BlockPos guessPos = new BlockPos(targetX, 0, targetZ);
        // The target height is the top of the MOTION_BLOCKING_NO_LEAVES heightmap at the target
        // column.
        int topY = world.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, guessPos.m_123341_(), guessPos.m_123343_());
        double targetY = topY;

        // Cancelable teleportation event (so other mods/tools can block it)
        ForcedTeleportationEvent event = new ForcedTeleportationEvent(player, null, targetX, targetY, targetZ);
        // The event is posted on the Forge bus before moving. Listeners can cancel it or change
        // the target, and the event's coordinates are the ones used for the move.
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return;

        // Do the teleport
        player.m_6021_(event.getTargetX(), event.getTargetY(), event.getTargetZ());

        // Visuals and sound
        TensuraParticleHelper.addServerParticlesAroundSelf(player, ParticleTypes.f_123760_, 1.0);
        // The position is read after the move, so the sound plays at the destination.
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

}
