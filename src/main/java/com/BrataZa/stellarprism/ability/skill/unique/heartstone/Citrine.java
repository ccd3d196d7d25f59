/*
 * Implements a unique skill with five press modes, a toggle that multiplies sound damage, and a
 * sound aura that turns the holder's physical hits into music damage. Mode 1 switches the sound
 * aura on or off. Modes 2 to 5 each need 100 learn points, stored in the instance tag under the
 * key that modeLearningId returns for that mode; once unlocked they fire a beam, a blast or an
 * area burst. onPressed and onDamageEntity share no fields. They are linked only through the skill
 * instance (mode, tag, toggle, mastery) and the effects placed on the entity. For example, the
 * aura that mode 1 applies is what onDamageEntity later checks for.
 */
package com.BrataZa.stellarprism.ability.skill.unique.heartstone;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.race.RaceHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Skill subclass registered as a unique skill. All behaviour runs through the press handler and
 * the damage hook; nothing runs per tick.
 */
public class Citrine extends Skill {

    public Citrine() {
        super(SkillType.UNIQUE);
    }

    /**
     * Allowing the toggle matters because onDamageEntity reads instance.isToggled() to decide
     * whether sound damage is multiplied.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Returning false means no tick work is done; every effect comes from a press or from a damage
     * event.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    /**
     * Modes run from 1 to numModes inclusive, so nextMode, getModeName and the switch in onPressed
     * all assume the range 1..5.
     */
    private final int numModes = 5;


    public int modes(){
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/citrine.png");
    }


    /**
     * Grants the two companion skills on unlock, but only for a non-temporary instance whose
     * mastery is zero or more; a temporary copy grants nothing.
     */
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill()){
            SkillUtils.learnSkill(entity, IntrinsicSkills.ULTRASONIC_WAVES.get());
            SkillUtils.learnSkill(entity, ExtraSkills.SOUND_MANIPULATION.get());
        }
    }

    /**
     * Cycles through modes with wrap-around at both ends. Going forward from 5 gives 1; going in
     * reverse from 1 gives 5; otherwise the mode moves by one, for example 3 forward gives 4.
     */
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }

    /**
     * Maps each mode to a translatable name, and onPressed reuses it in the learning messages. Any
     * value outside 1..5 yields an empty component rather than failing.
     */
    public Component getModeName(int mode) {
        MutableComponent component;
        switch (mode) {
            case 1 ->
                    component = Component.m_237115_("stellarprism.skill.mode.citrine.talent");
            case 2 ->
                    component = Component.m_237115_("stellarprism.skill.mode.citrine.rock");
            case 3 ->
                    component = Component.m_237115_("stellarprism.skill.mode.citrine.metal");
            case 4 ->
                    component = Component.m_237115_("stellarprism.skill.mode.citrine.country");
            case 5 ->
                    component = Component.m_237115_("stellarprism.skill.mode.citrine.rap");
            default ->
                    component = Component.m_237119_();
        }
        return component;
    }

    /**
     * Damage hook called when the holder deals damage. While toggled, sound-type damage is
     * doubled, or tripled once mastered; for example 10 becomes 20, or 30 when mastered.
     */
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        if (instance.isToggled() && DamageSourceHelper.isSoundDamage(e.getSource())) {
            e.setAmount(e.getAmount() * (instance.isMastered(living) ? 3.0F : 2.0F));
        }
        // This block runs whether or not the toggle is on, so the aura from mode 1 works on its
        // own.
        if (living.m_21023_(StellarEffects.SOUNDAURA.get())) {
            LivingEntity target = e.getEntity();
            // Conversion needs a physical attack and a false result from outOfMagicule for 1000.
            // Otherwise the original hit goes through unchanged.
            if (DamageSourceHelper.isPhysicalAttack(e.getSource())&& !SkillHelper.outOfMagicule(living, 1000.0D)) {

                // Replace the physical hit with music damage of the same amount
                DamageSource source = TensuraDamageSources.indirectElementalAttack("tensura.music", living, living, false);
                target.f_19802_ = 0;
                e.setCanceled(true);
                target.m_6469_(source, e.getAmount());

            }
        }
    }

    /**
     * Returns the tag key under which onPressed keeps learn points for each mode. Mode 1 and any
     * unknown mode map to "None", because the mode-1 branch never reads learn points.
     */
    public String modeLearningId(int pMode) {
        String learningId;
        switch (pMode) {
            case 2 ->
                    learningId = "Rock";
            case 3 ->
                    learningId = "Metal";
            case 4 ->
                    learningId = "Country";
            case 5 ->
                    learningId = "Rap";
            default ->
                    learningId = "None";
        }
        return learningId;
    }

    /**
     * Runs on a press and dispatches on the current mode. The level is cast to ServerLevel in
     * modes 2, 3 and 5, so this must run server side. The magicule check at the top returns before
     * any mode runs.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

        Level level = entity.m_9236_();
        CompoundTag tag = instance.getOrCreateTag();
        // Stays null for non-player entities, so only players get chat messages in mode 1.
        Player player = entity instanceof Player ? (Player) entity : null;
        if (SkillHelper.outOfMagicule(entity, instance)) return;
        int numLearnPoints;
        switch (instance.getMode()) {
            case 1:
                // Mode 1 toggles the aura: 600 ticks, amplifier 1 when mastered and 0 otherwise.
                // Switching it on awards 5 mastery plus the bonus and a 160-tick cooldown;
                // switching it off gives a 100-tick cooldown.
                if (!entity.m_21023_(StellarEffects.SOUNDAURA.get())) {
                    entity.m_7292_(new MobEffectInstance(StellarEffects.SOUNDAURA.get(), 600, instance.isMastered(entity) ? 1 : 0, false, false));
                    addMasteryPoint(instance, entity, 5 + SkillUtils.getBonusMasteryPoint(instance, entity, 5));
                    instance.setCoolDown(160);
                    entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    if (player != null) {
                        player.m_5661_(Component.m_237115_("stellarprism.skill.mode.citrine.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }
                } else {
                    entity.m_21195_(StellarEffects.SOUNDAURA.get());
                    instance.setCoolDown(100);
                    entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
                // The eight other aura effects are removed on every mode-1 press, whether the
                // sound aura was just applied or removed. This leaves no other aura from this list
                // active.
                if (entity.m_21023_(StellarEffects.SPINELAURA.get())) {
                    entity.m_21195_(StellarEffects.SPINELAURA.get());
                }
                if (entity.m_21023_(StellarEffects.OPALAURA.get())) {
                    entity.m_21195_(StellarEffects.OPALAURA.get());
                }
                if (entity.m_21023_(StellarEffects.ONYXAURA.get())) {
                    entity.m_21195_(StellarEffects.ONYXAURA.get());
                }
                if (entity.m_21023_(StellarEffects.JADEAURA.get())) {
                    entity.m_21195_(StellarEffects.JADEAURA.get());
                }
                if (entity.m_21023_(StellarEffects.RUBYAURA.get())) {
                    entity.m_21195_(StellarEffects.RUBYAURA.get());
                }
                if (entity.m_21023_(StellarEffects.GRAVITYAURA.get())) {
                    entity.m_21195_(StellarEffects.GRAVITYAURA.get());
                }
                if (entity.m_21023_(StellarEffects.TOPAZAURA.get())) {
                    entity.m_21195_(StellarEffects.TOPAZAURA.get());
                }
                if (entity.m_21023_(StellarEffects.AQUAAURA.get())) {
                    entity.m_21195_(StellarEffects.AQUAAURA.get());
                }
                break;
            case 2:
                // Learning phase for mode 2. Each press adds the earned points to the stored
                // count, and the mode unlocks once the total reaches 100. For example, 95 plus 10
                // gives 105: the gold message is sent with no cooldown.
                numLearnPoints = tag.m_128451_("Rock");
                if (numLearnPoints < 100) {

                    if (SkillHelper.outOfMagicule(entity, instance)) return;
                    // The new total is written before the threshold check, so the press that
                    // crosses 100 is the one that reports success.
                    tag.m_128405_("Rock", numLearnPoints + SkillUtils.getEarningLearnPoint(instance, entity, true));
                    if (entity instanceof Player){
                        player = (Player) entity;
                        if (tag.m_128451_("Rock") >= 100) {
                            player.m_5661_(Component.m_237110_("tensura.skill.acquire_learning", new Object[]{getModeName(2)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        } else {
                            // A press that still leaves the total below 100 costs a 10-tick
                            // cooldown and the learning penalty. The green message goes to the
                            // action bar because of the true flag.
                            instance.setCoolDown(10);
                            SkillUtils.learningFailPenalty(entity);
                            player.m_5661_(Component.m_237110_("tensura.skill.learn_points_added", new Object[]{getModeName(2)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
                        }
                        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }


                }else {
                    // Unlocked mode 2 fires a beam: one mastery point and a 3-tick cooldown per
                    // press.
                    addMasteryPoint(instance, entity);
                    instance.setCoolDown(3);
                    // The end point is 10 blocks along the look vector from the feet, and the
                    // start is 1.6 above the feet. For a level look the offset length is about
                    // sqrt(100 + 2.56) ≈ 10.13.
                    Vec3 target = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(10.0D));
                    Vec3 source = entity.m_20182_().m_82520_(0.0D, 1.6000000238418579D, 0.0D);
                    Vec3 offSetToTarget = target.m_82546_(source);
                    Vec3 normalizes = offSetToTarget.m_82541_();
                    entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 5.0F, 1.0F);

                    // Samples points one block apart from the start; the loop ends below the
                    // floored length. A length of 10.13 floors to 10, giving indices 1 to 9, so
                    // nine points.
                    for (int particleIndex = 1;particleIndex < Mth.m_14107_(offSetToTarget.m_82553_());particleIndex++) {
                        Vec3 particlePos = source.m_82549_(normalizes.m_82490_((double) particleIndex));

                        SimpleParticleType particleStar = TensuraParticles.SOUND_REQUIEM.get();
                        ((ServerLevel)level).m_8767_(particleStar, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1,0 ,0 ,0 ,0);

                        // The block box at each point is grown by 3 on every side, a 7-by-7-by-7
                        // region. Boxes at neighbouring points overlap, so one entity can be hit
                        // at several points in the same press.
                        AABB aabb = (new AABB(new BlockPos(particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_))).m_82400_(3.0D);
                        // Only the caster is excluded from the search; allies and any other living
                        // entity are included.
                        List<LivingEntity> livingEntityList = level.m_6443_(LivingEntity.class, aabb, (entityData) -> {
                            return !entityData.m_7306_(entity);
                        });

                        if (!livingEntityList.isEmpty()) {
                            Iterator iterator = livingEntityList.iterator();

                            while(iterator.hasNext()) {
                                LivingEntity living = (LivingEntity)iterator.next();
                                DamageSource damagesource = TensuraDamageSources.mindRequiem(entity);
                                // Each target takes 75 damage. The extra 20 spiritual damage is
                                // applied only when that first hit returns true.
                                if (living.m_6469_(sourceWithMP(damagesource, entity, instance), 75.0F)) {
                                    DamageSourceHelper.directSpiritualHurt(living, entity, 20.0F);
                                }
                            }
                        }
                    }

                }
                // Reached by both the learning and the attack paths of mode 2, so the tag changes
                // made above get flagged.
                instance.markDirty();
                break;
            case 3:
                numLearnPoints = tag.m_128451_("Metal");
                if (numLearnPoints < 100) {
                    if (SkillHelper.outOfMagicule(entity, instance)) return;

                    tag.m_128405_("Metal", numLearnPoints + SkillUtils.getEarningLearnPoint(instance, entity, true));
                    if (entity instanceof Player){
                        player = (Player) entity;
                        if (tag.m_128451_("Metal") >= 100) {
                            player.m_5661_(Component.m_237110_("tensura.skill.acquire_learning", new Object[]{getModeName(3)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        } else {
                            instance.setCoolDown(10);
                            SkillUtils.learningFailPenalty(entity);
                            player.m_5661_(Component.m_237110_("tensura.skill.learn_points_added", new Object[]{getModeName(3)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
                        }
                        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }

                    break;

                } else {

                    // Unlocked mode 3 first buffs the caster for 400 ticks at amplifier 4. The
                    // buff and its 5-tick cooldown apply only when the effect is not already
                    // present, but the blast below fires on every press.
                    if (!entity.m_21023_(TensuraMobEffects.STRENGTHEN.get())) {
                        entity.m_7292_(new MobEffectInstance(TensuraMobEffects.STRENGTHEN.get(), 400, 4, false, false));
                        instance.setCoolDown(5);
                        entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    // Beam length is 12 blocks when mastered and 8 otherwise. With a level look, 8
                    // gives a length of about 8.16 and 7 sample points; 12 gives about 12.1 and 11
                    // points.
                    double range = instance.isMastered(entity) ? 12.0D : 8.0D;
                    Vec3 target = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(range));
                    Vec3 source = entity.m_20182_().m_82520_(0.0D, 1.6000000238418579D, 0.0D);
                    Vec3 offSetToTarget = target.m_82546_(source);
                    Vec3 normalizes = offSetToTarget.m_82541_();
                    entity.m_9236_().m_6263_((Player) null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 5.0F, 1.0F);

                    for(int particleIndex = 1; particleIndex < Mth.m_14107_(offSetToTarget.m_82553_());  ++particleIndex) {
                        Vec3 particlePos = source.m_82549_(normalizes.m_82490_((double)particleIndex));
                        SimpleParticleType particleStar = TensuraParticles.SOUND_REQUIEM.get();
                        ((ServerLevel)level).m_8767_(particleStar, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1,0 ,0 ,0 ,0);
                        // A smaller box than mode 2: grown by 2, so a 5-by-5-by-5 region around
                        // each point, again with overlap between points.
                        AABB aabb = (new AABB(new BlockPos(particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_))).m_82400_(2.0D);
                        List<LivingEntity> livingEntityList = level.m_6443_(LivingEntity.class, aabb, (entityData) -> {
                            return !entityData.m_7306_(entity);
                        });
                        if (!livingEntityList.isEmpty()) {
                            Iterator iterator = livingEntityList.iterator();

                            while(iterator.hasNext()) {
                                LivingEntity pLivingEntity = (LivingEntity)iterator.next();
                                // Targets that RaceHelper counts as spiritual life forms are
                                // skipped entirely. All others take 250 sonic damage and get 400
                                // ticks of paralysis at amplifier 4, once per sample point whose
                                // box contains them.
                                if (!RaceHelper.isSpiritualLifeForm(pLivingEntity)) {
                                    DamageSource damagesource = TensuraDamageSources.sonicBlast(entity);
                                    pLivingEntity.m_6469_(sourceWithMP(damagesource, entity, instance), 250.0F);
                                    pLivingEntity.m_7292_(new MobEffectInstance(TensuraMobEffects.PARALYSIS.get(), 400, 4, false, false));
                                }
                            }
                        }
                    }
                    break;
                }
            case 4:
                // Self-damage per use is 5% of the value from m_21233_; for example, 20 gives 1.0.
                // It is computed before the branch because both learning and attack paths use it.
                double currentHPDMG = (double)entity.m_21233_() * 0.05D;
                numLearnPoints = tag.m_128451_("Country");
                // Same learning gate as the other modes, but a failed press in mode 4 also deals
                // the 5% music damage to the player.
                if (numLearnPoints < 100) {
                    if (SkillHelper.outOfMagicule(entity, instance)) return;
                    tag.m_128405_("Country", numLearnPoints + SkillUtils.getEarningLearnPoint(instance, entity, true));
                    if (entity instanceof Player){
                        player = (Player) entity;
                        if (tag.m_128451_("Country") >= 100) {
                            player.m_5661_(Component.m_237110_("tensura.skill.acquire_learning", new Object[]{getModeName(4)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        } else {
                            instance.setCoolDown(10);
                            SkillUtils.learningFailPenalty(entity);
                            player.m_5661_(Component.m_237110_("tensura.skill.learn_points_added", new Object[]{getModeName(4)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
                            DamageSource source = TensuraDamageSources.indirectElementalAttack("tensura.music", player, player, false);
                            player.m_6469_(source, (float)currentHPDMG);
                        }
                        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }

                } else {
                    // Unlocked mode 4 searches 20 blocks around the caster's box. It keeps other
                    // entities that pass m_6084_ and fail m_7307_ against the caster.
                    List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(20.0), (living) -> {
                        return !living.m_7306_(entity) && living.m_6084_() && !living.m_7307_(entity);
                    });
                    if (!list.isEmpty()) {
                        Iterator iterator = list.iterator();
                        while(iterator.hasNext()) {
                            LivingEntity target = (LivingEntity)iterator.next();
                            // Each affected target costs the caster a share of their own health
                            DamageSource source = TensuraDamageSources.indirectElementalAttack("tensura.music", entity, entity, false);
                            entity.m_6469_(source, (float)currentHPDMG);
                            // Each of the four effects lasts 120 ticks at amplifier 1 and is
                            // applied through checkThenAddEffectSource with the caster recorded as
                            // source.
                            SkillHelper.checkThenAddEffectSource(target, entity, TensuraMobEffects.BURDEN.get(), 120, 1, true, true, true);
                            SkillHelper.checkThenAddEffectSource(target, entity, MobEffects.f_19599_, 120, 1, true, true, true);
                            SkillHelper.checkThenAddEffectSource(target, entity, MobEffects.f_19597_, 120, 1, true, true, true);
                            SkillHelper.checkThenAddEffectSource(target, entity, MobEffects.f_19613_, 120, 1, true, true, true);
                            DamageSourceHelper.markHurt(target, entity);
                            entity.m_21011_(InteractionHand.MAIN_HAND, true);
                            TensuraParticleHelper.addServerParticlesAroundSelf(target, (ParticleOptions)TensuraParticles.SOUND_REQUIEM.get(), 1.0);
                        }

                        // Sound, 30-tick cooldown and mastery happen only if at least one target
                        // was found; an empty search costs only the initial magicule check.
                        level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11821_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        instance.setCoolDown(30);
                        this.addMasteryPoint(instance, entity);
                    }
                }
                break;
            case 5:
                numLearnPoints = tag.m_128451_("Rap");
                if (numLearnPoints < 100) {
                    if (SkillHelper.outOfMagicule(entity, instance)) return;
                    tag.m_128405_("Rap", numLearnPoints + SkillUtils.getEarningLearnPoint(instance, entity, true));
                    if (entity instanceof Player){
                        player = (Player) entity;
                        if (tag.m_128451_("Rap") >= 100) {
                            player.m_5661_(Component.m_237110_("tensura.skill.acquire_learning", new Object[]{getModeName(5)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        } else {
                            instance.setCoolDown(10);
                            SkillUtils.learningFailPenalty(entity);
                            player.m_5661_(Component.m_237110_("tensura.skill.learn_points_added", new Object[]{getModeName(5)}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
                        }
                        player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }

                    break;
                } else {
                    // Unlocked mode 5 is a point-blank burst: the sound plays at mid-height of the
                    // caster, and targets are searched within 8 blocks of the caster's box.
                    entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_() + (double)(entity.m_20206_() / 2.0F), entity.m_20189_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 5.0F, 1.0F);
                    List<LivingEntity> list = entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(8.0), (l) -> {
                        return !l.m_7306_(entity) && l.m_6084_();
                    });
                    if (!list.isEmpty()) {
                        // One mastery point per press when any target exists, no matter how many
                        // targets are hit.
                        addMasteryPoint(instance, entity);
                        Iterator iterator = list.iterator();
                        while(iterator.hasNext()) {
                            LivingEntity target = (LivingEntity)iterator.next();
                            if (!RaceHelper.isSpiritualLifeForm(target)) {
                                DamageSource damagesource = TensuraDamageSources.sonicBlast(entity);
                                // Non-spiritual targets take three 60-damage sonic hits, 180
                                // nominal in total. The field is zeroed between hits, just as it
                                // is before the replacement hit in onDamageEntity.
                                target.m_6469_(sourceWithMP(damagesource, entity, instance), 60.0F);
                                target.f_19802_ = 0;
                                target.m_6469_(sourceWithMP(damagesource, entity, instance), 60.0F);
                                target.f_19802_ = 0;
                                target.m_6469_(sourceWithMP(damagesource, entity, instance), 60.0F);
                            }
                        }
                    }
                    // The 1-tick cooldown is set even when no target was found, followed by
                    // particles spawned at the caster's mid-height.
                    instance.setCoolDown(1);
                    ((ServerLevel)level).m_8767_(TensuraParticles.SOUND_GIANT.get(), entity.m_20185_(), entity.m_20186_() + (double)(entity.m_20206_() / 2.0F), entity.m_20189_(), 1,0 ,0 ,0 ,0);
                    ((ServerLevel)level).m_8767_(TensuraParticles.SOUND_GIANT.get(), entity.m_20185_(), entity.m_20186_() + (double)(entity.m_20206_() / 2.0F), entity.m_20189_(), 1,0 ,0 ,0 ,0);
                    ((ServerLevel)level).m_8767_(TensuraParticles.SOUND_GIANT.get(), entity.m_20185_(), entity.m_20186_() + (double)(entity.m_20206_() / 2.0F), entity.m_20189_(), 1,0 ,0 ,0 ,0);
                    ((ServerLevel)level).m_8767_(ParticleTypes.f_123747_, entity.m_20185_(), entity.m_20186_() + (double)(entity.m_20206_() / 2.0F), entity.m_20189_(), 1,0 ,0 ,0 ,0);
                    ((ServerLevel)level).m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + (double)(entity.m_20206_() / 2.0F), entity.m_20189_(), 1,0 ,0 ,0 ,0);
                    break;
                }
        }
    }
}
