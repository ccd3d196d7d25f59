/*
 * Implements a unique skill with two modes, plus a passive damage boost. In mode 1, a press first
 * grants the BEAST_TRANSFORMATION effect. While that effect lasts, each press fires a ring of
 * light arrows that converge on the aimed point. In mode 2, holding the skill channels on one
 * living target within 5 blocks for 60 seconds, then tries to copy one of its unique skills, with
 * a chance that rises per target. The hold state lives in the instance tag under "target",
 * "heldSeconds" and "targetDesire", and onTick and onRelease reset it once the skill is no longer
 * held. The per-target attempt counts live under "copied_" keys.
 */
package com.BrataZa.stellarprism.ability.skill.unique.commision;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.projectile.LightArrowProjectile;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Mode numbers are 1-based and are hard-coded as 1 and 2 in nextMode, getModeName, onPressed and
 * onHeld.
 */
public class HeavenlyLight extends Skill {
    public HeavenlyLight(){super(SkillType.UNIQUE);}

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {return true;}

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {return true;}

    /**
     * Reported by modes(); nextMode does not read it and wraps at the literal 2, so changing this
     * count alone does not add a reachable mode.
     */
    private final int numModes = 2;

    @Override
    public int modes() {return numModes;}

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/heavenlylight.png");
    }

    /**
     * Cycles between modes 1 and 2 in either direction. For example, reverse from mode 1 wraps to
     * 2, and forward from mode 2 wraps to 1.
     */
    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse)
            return (instance.getMode() == 1) ? 2 : instance.getMode() - 1;
        else
            return (instance.getMode() == 2) ? 1 : instance.getMode() + 1;
    }

    @Override
    public Component getModeName(int mode) {
        return switch (mode) {
            case 1 -> Component.m_237115_("stellarprism.skill.mode.heavenlylight.breaks");
            case 2 -> Component.m_237115_("stellarprism.skill.mode.heavenlylight.assimilation");
            // Any mode outside 1..2 gets an empty name rather than an exception.
            default -> Component.m_237119_();
        };
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        // The boost needs at least three quarters of max mastery; for a max of 1000 that means 750
        // or more.
        if (instance.getMastery() >= instance.getMaxMastery() * 0.75) {
            if (isInSlot(living) && DamageSourceHelper.isHoly(e.getSource()))
                e.setAmount((float) (e.getAmount() * 1.75));

            // This check is separate from the holy one, so damage that counts as both holy and
            // light is multiplied twice: 10 becomes 17.5, then 30.625.
            if (isInSlot(living) && DamageSourceHelper.isLightDamage(e.getSource()))
                e.setAmount((float) (e.getAmount() * 1.75));
        }
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // When the skill is no longer held, the channel target and counters are cleared, so the
        // next hold starts from zero and may pick a new target.
        CompoundTag tag = instance.getOrCreateTag();
        if (!isHeld(entity)) {
            tag.m_128473_("target");
            tag.m_128405_("heldSeconds", 0);
            tag.m_128405_("targetDesire", 0);
        } else {
            if (!tag.m_128441_("target") && tag.m_128451_("heldSeconds") == 0) {
            }
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        // Creates the tag if it is absent; the return value is not needed here.
        instance.getOrCreateTag();

        // Only mode 1 acts on a press; mode 2 works entirely through onHeld.
        switch (instance.getMode()) {
            case 1 -> {
                // The first press spends magicules and grants the transformation; later presses
                // fire arrows while the effect is active.
                if (!entity.m_21023_(TensuraMobEffects.BEAST_TRANSFORMATION.get())) {
                    if (SkillHelper.outOfMagicule(entity, instance)) return;
                    addMasteryPoint(instance, entity);
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215769_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    // The duration is in ticks: 7200 (six minutes at 20 ticks per second) once
                    // mastered, otherwise 3600. The effect is applied at amplifier 0 with its
                    // particles and icon hidden.
                    entity.m_7292_(new MobEffectInstance(TensuraMobEffects.BEAST_TRANSFORMATION.get(), isMastered(instance, entity) ? 7200 : 3600, 0, false, false, false));
                    TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123812_);
                    TensuraParticleHelper.spawnServerParticles(entity.f_19853_, (ParticleOptions) TensuraParticles.LIGHTNING_SPARK.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                } else {
                    // The arrow branch does no magicule check here; instead, each arrow is given a
                    // share of the cost in spawnLightArrows.
                    instance.setCoolDown(2);
                    entity.m_21011_(InteractionHand.MAIN_HAND, true);
                    addMasteryPoint(instance, entity);

                    // Range for both the entity lookup and the block ray: 30 blocks once mastered,
                    // otherwise 20.
                    int distance = instance.isMastered(entity) ? 30 : 20;

                    Vec3 pos;
                    // The aim point is the targeted entity if one is found; otherwise it is the
                    // block the view ray hits, raised by 0.5.
                    Entity target = SkillHelper.getTargetingEntity(entity, distance, false, true);
                    if (target != null) pos = target.m_146892_();
                    else {
                        BlockHitResult result = SkillHelper.getPlayerPOVHitResult(entity.f_19853_, entity, ClipContext.Fluid.NONE, distance);
                        pos = result.m_82450_().m_82520_(0, 0.5, 0);
                    }

                    // Once mastered, two rings of 10 arrows are fired at radii 2 and 4, giving 20
                    // arrows; otherwise one ring of 10 at radius 3.
                    if (instance.isMastered(entity)) {
                        spawnLightArrows(instance, entity, pos, 10, 2.0);
                        spawnLightArrows(instance, entity, pos, 10, 4.0);
                    } else spawnLightArrows(instance, entity, pos, 10, 3.0);

                    level.m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }
        }
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        entity.m_9236_();

        switch (instance.getMode()) {
            case 2 -> {
                CompoundTag tag = instance.getOrCreateTag();
                // This is the count of seconds stored so far, read before this call's increment;
                // the display and the 60-second check both use this older value.
                int second = tag.m_128451_("heldSeconds");

                // Looks for a living entity within 5 blocks; the channel continues only while it
                // is the locked target or no target is locked yet.
                LivingEntity target = SkillHelper.getTargetingEntity(LivingEntity.class, entity, 5, 0.5, true, true);
                if (target != null && (!tag.m_128441_("target") || Objects.equals(tag.m_128342_("target"), target.m_20148_()))) {
                    // A player target whose ability flag f_35934_ is set ends the hold
                    // immediately.
                    if (target instanceof Player player && player.m_150110_().f_35934_)
                        return false;
                    // Locks onto the first valid target by UUID; other entities then fall into the
                    // decay branch below.
                    if (!tag.m_128441_("target")) tag.m_128362_("target", target.m_20148_());

                    // A second is added every 20 ticks of holding, so 60 seconds take about 1200
                    // ticks on one target.
                    if (heldTicks % 20 == 0) tag.m_128405_("heldSeconds", second + 1);

                    if (entity instanceof ServerPlayer serverPlayer) {
                        serverPlayer.m_5661_(Component.m_237110_("tensura.skill.time_held.max", new Object[]{second, 60}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);
                        TensuraParticleHelper.addServerParticlesAroundSelfToOnePlayer(serverPlayer, target, ParticleTypes.f_123790_, 1.0);
                    }

                    // Because `second` is read before the increment, the copy fires on the call
                    // after the one that stored 60. The counter and target are cleared before the
                    // magicule check, so running out of magicules still loses the progress.
                    if (second >= 60) {
                        tag.m_128405_("heldSeconds", 0);
                        tag.m_128473_("target");
                        if (SkillHelper.outOfMagicule(entity, instance)) return false;
                        copyRandomSkill(instance, entity, target);
                        instance.setCoolDown(60);
                        addMasteryPoint(instance, entity);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123765_);
                        TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123808_);
                        // Returning false ends the hold after a copy attempt; the 60-tick cooldown
                        // applies only if the magicule check passed.
                        return false;
                    }

                } else if (heldTicks % 20 == 0) {
                    // Losing or switching the target drains progress by one second every 20 ticks
                    // instead of resetting it. The lock is dropped only once the count reaches
                    // zero; for example, 5 stored seconds drain to 0 after about 100 ticks.
                    tag.m_128405_("heldSeconds", Math.max(0, second - 1));
                    if (tag.m_128451_("heldSeconds") <= 0) tag.m_128473_("target");
                    if (entity instanceof Player player) player.m_5661_(Component.m_237110_("tensura.skill.time_held", new Object[]{second}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), true);
                }
            }
        }

        // Returning true keeps the hold going.
        return true;
    }

    /**
     * Each branch of the chain below picks a random copyable skill from the target. A skill is
     * learned only if the caster lacks it; skills it already owns are removed from the list and
     * another is drawn.
     */
    public void copyRandomSkill(ManasSkillInstance instance, LivingEntity entity, LivingEntity target) {
        Level level = entity.m_9236_();
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);

        CompoundTag tag = instance.getOrCreateTag();
        String targetKey;

        // Both branches build the same key from the target's UUID, so attempt counts are tracked
        // per entity inside this skill's tag.
        if (target instanceof Player) targetKey = "copied_" + target.m_20148_();
        else targetKey = "copied_" + target.m_20148_().toString();

        // The copy chance grows with the number of earlier attempts on this target
        int copyCount = tag.m_128451_(targetKey);

        // The count rises on a failed roll or a successful learn. A winning roll that finds no new
        // copyable skill, or whose learn fails, leaves the count unchanged.
        if (copyCount == 0) {
            // The first attempt on a target passes on 11 of the 100 possible rolls (0 through 10).
            if (entity.m_217043_().m_188503_(100) <= 10) {
                // Only the target's learned skills accepted by canCopy are candidates.
                List<ManasSkillInstance> selectableSkills = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter(this::canCopy).toList();

                while (!selectableSkills.isEmpty()) {
                    ManasSkillInstance skillInstance = selectableSkills.get(entity.m_217043_().m_188503_(selectableSkills.size()));
                    ManasSkill skill2 = skillInstance.getSkill();
                    if (storage.getSkill(skill2).isEmpty()) {
                        // The skill is granted at mastery 0 through learnSkillHalfMastery; the
                        // caster has just been checked to lack it, so that method's first branch
                        // is the one taken.
                        if (learnSkillHalfMastery(instance, entity, new TensuraSkillInstance(skill2))) {
                            if (entity instanceof Player player)
                                player.m_5661_(Component.m_237110_("stellarprism.skill.copy.successlight", new Object[]{skill2.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            tag.m_128405_(targetKey, copyCount + 1);
                        }
                        // The sound plays after a winning roll whether or not learning succeeded.
                        level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        break;
                    }
                    // Skills the caster already owns are dropped so that the loop ends once the
                    // list is exhausted.
                    selectableSkills = selectableSkills.stream().filter(s -> !s.getSkill().equals(skill2)).toList(); }
            } else {
                if (entity instanceof Player player)
                    player.m_5661_(Component.m_237115_("stellarprism.skill.copy.faillight").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                // A failed roll still consumes an attempt, which moves this target up to the next
                // chance tier.
                tag.m_128405_(targetKey,  copyCount + 1); }
        } else if (copyCount == 1) {
            // The second attempt passes on 26 of 100 rolls.
            if (entity.m_217043_().m_188503_(100) <= 25) {
                List<ManasSkillInstance> selectableSkills = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter(this::canCopy).toList();

                while (!selectableSkills.isEmpty()) {
                    ManasSkillInstance skillInstance = selectableSkills.get(entity.m_217043_().m_188503_(selectableSkills.size()));
                    ManasSkill skill2 = skillInstance.getSkill();
                    if (storage.getSkill(skill2).isEmpty()) {
                        if (learnSkillHalfMastery(instance, entity, new TensuraSkillInstance(skill2))) {
                            if (entity instanceof Player player)
                                player.m_5661_(Component.m_237110_("stellarprism.skill.copy.successlight", new Object[]{skill2.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            tag.m_128405_(targetKey, copyCount + 1);
                        }
                        level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        break;
                    }
                    selectableSkills = selectableSkills.stream().filter(s -> !s.getSkill().equals(skill2)).toList(); }
            } else {
                if (entity instanceof Player player)
                    player.m_5661_(Component.m_237115_("stellarprism.skill.copy.faillight").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                tag.m_128405_(targetKey,  copyCount + 1); }
        } else if (copyCount == 2) {
            // The third attempt passes on 46 of 100 rolls.
            if (entity.m_217043_().m_188503_(100) <= 45) {
                List<ManasSkillInstance> selectableSkills = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter(this::canCopy).toList();

                while (!selectableSkills.isEmpty()) {
                    ManasSkillInstance skillInstance = selectableSkills.get(entity.m_217043_().m_188503_(selectableSkills.size()));
                    ManasSkill skill2 = skillInstance.getSkill();
                    if (storage.getSkill(skill2).isEmpty()) {
                        if (learnSkillHalfMastery(instance, entity, new TensuraSkillInstance(skill2))) {
                            if (entity instanceof Player player)
                                player.m_5661_(Component.m_237110_("stellarprism.skill.copy.successlight", new Object[]{skill2.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            tag.m_128405_(targetKey, copyCount + 1);
                        }
                        level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        break;
                    }
                    selectableSkills = selectableSkills.stream().filter(s -> !s.getSkill().equals(skill2)).toList(); }
            } else {
                if (entity instanceof Player player)
                    player.m_5661_(Component.m_237115_("stellarprism.skill.copy.faillight").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                tag.m_128405_(targetKey,  copyCount + 1); }
        } else if (copyCount == 3) {
            // The fourth attempt passes on 61 of 100 rolls.
            if (entity.m_217043_().m_188503_(100) <= 60) {
                List<ManasSkillInstance> selectableSkills = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter(this::canCopy).toList();

                while (!selectableSkills.isEmpty()) {
                    ManasSkillInstance skillInstance = selectableSkills.get(entity.m_217043_().m_188503_(selectableSkills.size()));
                    ManasSkill skill2 = skillInstance.getSkill();
                    if (storage.getSkill(skill2).isEmpty()) {
                        if (learnSkillHalfMastery(instance, entity, new TensuraSkillInstance(skill2))) {
                            if (entity instanceof Player player)
                                player.m_5661_(Component.m_237110_("stellarprism.skill.copy.successlight", new Object[]{skill2.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            tag.m_128405_(targetKey, copyCount + 1);
                        }
                        level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        break;
                    }
                    selectableSkills = selectableSkills.stream().filter(s -> !s.getSkill().equals(skill2)).toList(); }
            } else {
                if (entity instanceof Player player)
                    player.m_5661_(Component.m_237115_("stellarprism.skill.copy.faillight").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                tag.m_128405_(targetKey,  copyCount + 1); }
        } else if (copyCount == 4) {
            // The fifth attempt needs no roll; it copies whenever the target has a copyable skill
            // the caster lacks.
            List<ManasSkillInstance> selectableSkills = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream().filter(this::canCopy).toList();

            while (!selectableSkills.isEmpty()) {
                ManasSkillInstance skillInstance = selectableSkills.get(entity.m_217043_().m_188503_(selectableSkills.size()));
                ManasSkill skill2 = skillInstance.getSkill();
                if (storage.getSkill(skill2).isEmpty()) {
                    if (learnSkillHalfMastery(instance, entity, new TensuraSkillInstance(skill2))) {
                        if (entity instanceof Player player)
                            player.m_5661_(Component.m_237110_("stellarprism.skill.copy.successlight", new Object[]{skill2.getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        tag.m_128405_(targetKey, copyCount + 1);
                    }
                    level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    break;
                }
                selectableSkills = selectableSkills.stream().filter(s -> !s.getSkill().equals(skill2)).toList(); }
        } else if (copyCount >= 5) {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("stellarprism.skill.copy.faillightperm").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false); }
    }

    /**
     * Temporary skills and those with negative mastery are rejected. Skills that are not Tensura
     * Skill instances pass unless they are SpiritualMagic. Tensura skills pass only when their
     * type is UNIQUE.
     */
    public boolean canCopy(ManasSkillInstance instance) {
        if (instance.isTemporarySkill() || instance.getMastery() < 0) return false;
        else {
            ManasSkill skill = instance.getSkill();
            if (!(skill instanceof Skill tensuraSkill)) return !(skill instanceof SpiritualMagic);
            else return tensuraSkill.getType().equals(SkillType.UNIQUE); }
    }

    /**
     * Returns true when the skill was newly learned or an existing entry was reset. Returns false
     * when the caster already holds a permanent copy with non-negative mastery.
     */
    public static boolean learnSkillHalfMastery(ManasSkillInstance instance, LivingEntity entity, ManasSkillInstance skill) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        if (storage.getSkill(skill.getSkill()).isEmpty()) {
            // The incoming instance's mastery is set to 0 before it is stored.
            skill.setMastery(0);
            return storage.learnSkill(skill);
        } else {
            TensuraSkillInstance existingSkill = (TensuraSkillInstance) storage.getSkill(skill.getSkill()).get();
            // An existing entry is overwritten only if it is temporary or has negative mastery; it
            // is then set to mastery 0 in place.
            if (existingSkill.getMastery() >= 0 && !existingSkill.isTemporarySkill()) return false;

            existingSkill.setMastery(0);
            return true;
        }
    }

    /**
     * Places arrowAmount arrows evenly on a circle of the given radius around the caster's eye
     * position. Each one is aimed at pos, so the whole ring converges on the aim point.
     */
    private void spawnLightArrows(ManasSkillInstance instance, LivingEntity entity, Vec3 pos, int arrowAmount, double distance) {
        // Integer division gives the spacing in degrees: 10 arrows give 36, while 7 arrows would
        // give 51 and leave a gap.
        int arrowRot = 360 / arrowAmount;

        for (int i = 0; i < arrowAmount; i++) {
            // The offset (0, distance, 0) is rotated by 36*i - 18 degrees, then by the caster's
            // pitch and yaw, so the circle faces the way the caster looks. 0.017453292 converts
            // degrees to radians.
            Vec3 arrowPos = entity.m_146892_().m_82549_(new Vec3(0, distance, 0).m_82535_((arrowRot * i - arrowRot / 2f) * 0.017453292F).m_82496_(-entity.m_146909_() * 0.017453292F).m_82524_(-entity.m_146908_() * 0.017453292F));
            LightArrowProjectile arrow = new LightArrowProjectile(entity.m_9236_(), entity);
            arrow.setSpeed(2.0F);
            arrow.m_146884_(arrowPos);
            // The direction is the normalised vector from each arrow's spawn point to the aim
            // point.
            arrow.shootFromRot(pos.m_82546_(arrowPos).m_82541_());
            arrow.setLife(50);
            // Damage per arrow: 150 once mastered, otherwise 75.
            arrow.setDamage(instance.isMastered(entity) ? 150.0F: 75.0F);
            // The skill's magicule cost is split evenly across the arrows, so a ring of 10 charges
            // a tenth per arrow.
            arrow.setMpCost(magiculeCost(entity, instance) / arrowAmount);
            arrow.setSpiritAttack(true);
            arrow.setSkill(instance);
            entity.m_9236_().m_7967_(arrow); }
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("targetDesire", 0);
        tag.m_128473_("target");
        tag.m_128405_("heldSeconds", 0);
    }
}
