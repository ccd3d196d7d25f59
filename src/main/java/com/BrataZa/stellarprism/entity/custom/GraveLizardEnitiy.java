/*
 * Defines a tamable lizard mob whose attacks are driven by one synced integer. The melee goal
 * picks an attack code, setMiscAnimation stores it, the attack controller plays the matching
 * GeckoLib animation, and m_8119_ counts calls so it can apply the hit partway through and clear
 * the code when its length runs out. While a code is set, the goal's per-call work and any new
 * code are held back, so one attack can't replace another. A second controller picks sleeping,
 * stay, run, walk or idle from the entity's state. Area damage comes from stompAttack and
 * spinAttack, which both scale the f_22281_ attribute.
 */
package com.BrataZa.stellarprism.entity.custom;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.api.entity.ai.TamableFollowParentGoal;
import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.api.entity.subclass.IGiantMob;
import com.github.manasmods.tensura.api.entity.subclass.ITensuraMount;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.BladeTigerEntity;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.registry.sound.TensuraSoundEvents;

import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HasCustomInventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.ForgeEventFactory;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class GraveLizardEnitiy extends TensuraTamableEntity implements IAnimatable, ITensuraMount, HasCustomInventoryScreen, IGiantMob {
    /**
     * One animation cache per entity, handed to GeckoLib through getFactory.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Attack code shared with clients: 0 is none, and 1, 2 and 3 select bite, spin and stomp.
     * Codes 4 and 5 can come from randomAttack, but they play nothing and deal no extra hit.
     */
    private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(GraveLizardEnitiy.class, EntityDataSerializers.f_135028_);
    /**
     * Not synced; it counts m_8119_ calls since the current code was set and is zeroed together
     * with the code.
     */
    public int miscAnimationTicks = 0;

    public GraveLizardEnitiy(EntityType<? extends TamableAnimal> pEntityType, Level pLevel) {
        super((EntityType)pEntityType, pLevel);
    }

    /**
     * Left empty, so mounting adds no ability.
     */
    public void mountAbility(Player player) {
    }

    /**
     * Adds nine values on top of Mob.m_21552_. The 10.0 under f_22281_ is the base that
     * stompAttack and spinAttack multiply, and the 3.0 ATTACK_RANGE sets how far stompAttack
     * reaches.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22284_, 5.0).m_22268_(Attributes.f_22276_, 60.0).m_22268_(Attributes.f_22281_, 10.0).m_22268_(Attributes.f_22277_, 32.0).m_22268_(Attributes.f_22288_, 1.0).m_22268_(Attributes.f_22278_, 0.5).m_22268_(Attributes.f_22279_, 0.30000001192092896).m_22268_((Attribute)ForgeMod.SWIM_SPEED.get(), 1.25).m_22268_((Attribute)ForgeMod.ATTACK_RANGE.get(), 3.0).m_22265_();
    }

    public void m_213583_(Player pPlayer) {
    }

    /**
     * Checks states in a fixed order: sleeping outranks the stay pose, which outranks any
     * movement. While moving, run needs m_20072_ to be false and either m_21660_ true or a
     * non-null m_6688_ for which m_20142_ holds; otherwise walk plays. Every branch loops and
     * continues.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (this.m_5803_()) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.sleeping", ILoopType.EDefaultLoopTypes.LOOP));
            return PlayState.CONTINUE;
        } else if (this.m_21825_()) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.stay", ILoopType.EDefaultLoopTypes.LOOP));
            return PlayState.CONTINUE;
        } else {
            if (event.isMoving()) {
                if (!this.m_20072_() && (this.m_21660_() || this.m_6688_() != null && this.m_6688_().m_20142_())) {
                    event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.run", ILoopType.EDefaultLoopTypes.LOOP));
                } else {
                    event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.walk", ILoopType.EDefaultLoopTypes.LOOP));
                }
            } else {
                event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.idle", ILoopType.EDefaultLoopTypes.LOOP));
            }

            return PlayState.CONTINUE;
        }
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        // Two controllers with zero transition time let an attack animation play on top of the
        // body pose without interrupting it.
        animationData.addAnimationController(new AnimationController(this, "controller", 0.0F, this::predicate));
        animationData.addAnimationController(new AnimationController(this, "attackController", 0.0F, this::attackPredicate));
    }

    private <E extends IAnimatable> PlayState attackPredicate(AnimationEvent<E> event) {
        // Only a stopped controller picks a new animation, so a PLAY_ONCE attack runs to its end
        // before the code is read again. Codes 0, 4 and 5 set nothing.
        if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();
            switch (this.getMiscAnimation()) {
                case 1:
                    event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.bite", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                    break;
                case 2:
                    event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.spinattack", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                    break;
                case 3:
                    event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.stomp", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void m_8119_() {
        // The parent runs first, then targetingMovementHelper, and only after that does the attack
        // counter move.
        super.m_8119_();
        this.targetingMovementHelper();
        if (this.getMiscAnimation() != 0) {
            // The counter advances on every call while a code is set, even when the next check
            // returns early. That early return also skips the reset below.
            ++this.miscAnimationTicks;
            if (!this.m_6084_()) {
                return;
            }

            // The bite lands at count 10 of its 15, and only if m_5448_ returns an entity.
            if (this.getMiscAnimation() == 1 && this.miscAnimationTicks == 10) {
                LivingEntity target = this.m_5448_();
                if (target != null) {
                    this.m_7327_(target);
                    this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11865_, SoundSource.NEUTRAL, 1.5F, 1.0F);
                }
            } else if (this.getMiscAnimation() == 2 && this.miscAnimationTicks == 10) {
                // The spin lands at count 10 of 22 whether or not there is a target, with
                // particles at radii 2 and 3 around the lizard.
                TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123766_, 2.0);
                TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123766_, 3.0);
                // With the base of 10.0 this deals 10.0 × 1.5 = 15 to each entity within 4 of the
                // box that the filter lets through, with knockback strength 1.
                this.spinAttack(1.5, 1.0F, 4.0F);
                this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12317_, SoundSource.NEUTRAL, 1.5F, 1.0F);
            } else if (this.getMiscAnimation() == 3 && this.miscAnimationTicks == 15) {
                LivingEntity target = this.m_5448_();
                if (target != null) {
                    TensuraParticleHelper.addServerParticlesAroundSelf(target, ParticleTypes.f_123797_, 1.0);
                    // Deals 10.0 × 1.5 = 15 and adds 1.0 to each victim's vertical velocity.
                    this.stompAttack(1.5F, 1.0F);
                    this.m_9236_().m_6263_((Player)null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11892_, SoundSource.NEUTRAL, 1.5F, 1.0F);
                }
            }

            // Lengths come from getAnimationTick. On reaching one, the code goes back to 0, which
            // setMiscAnimation always accepts.
            if (this.miscAnimationTicks >= this.getAnimationTick(this.getMiscAnimation())) {
                this.setMiscAnimation(0);
                this.miscAnimationTicks = 0;
            }
        }

    }

    /**
     * Blocks tagged BOSS_IMMUNE are never breakable; any other block defers to Forge's
     * entity-destroy-block event.
     */
    public boolean breakableBlocks(LivingEntity entity, BlockPos pos, BlockState state) {
        return state.m_204336_(TensuraTags.Blocks.BOSS_IMMUNE) ? false : ForgeEventFactory.onEntityDestroyBlock(entity, pos, state);
    }

    /**
     * Blocks tagged SKILL_BREAK_EASY break without loot; all others drop theirs.
     */
    public boolean dropBlockLoot(LivingEntity entity, BlockState state) {
        return !state.m_204336_(TensuraTags.Blocks.SKILL_BREAK_EASY);
    }

    public boolean canSleep() {
        return true;
    }

    public void stompAttack(float damageMultiplier, float upVector) {
        // The area is the lizard's bounding box grown on every side by its ATTACK_RANGE value, 3.0
        // by default.
        AABB aoeBoundingBox = this.m_20191_().m_82400_(this.m_21133_((Attribute)ForgeMod.ATTACK_RANGE.get()));
        List<LivingEntity> nearbyEntities = this.f_19853_.m_6443_(LivingEntity.class, aoeBoundingBox, (entity) -> {
            // Excludes entities whose m_7307_ check against the lizard is true, the m_21826_
            // entity and the lizard itself. The m_5448_ entity can still be hit here.
            return !entity.m_7307_(this) && entity != this.m_21826_() && entity != this;
        });
        if (!nearbyEntities.isEmpty()) {
            Iterator iterator = nearbyEntities.iterator();

            while(iterator.hasNext()) {
                LivingEntity target = (LivingEntity)iterator.next();
                // With f_22281_ at 10.0 and a multiplier of 1.5, each victim takes 15.
                target.m_6469_(DamageSource.m_19370_(this), (float)(this.m_21133_(Attributes.f_22281_) * (double)damageMultiplier));
                // Adds to the current velocity rather than replacing it, so horizontal motion is
                // kept.
                target.m_20256_(target.m_20184_().m_82520_(0.0, (double)upVector, 0.0));
            }
        }
    }

    public void spinAttack(double multiplier, float strength, float range) {
        // Unlike stompAttack, the reach here is the range argument, not an attribute.
        AABB aoeBoundingBox = this.m_20191_().m_82400_((double)range);
        List<LivingEntity> livingEntityList = this.f_19853_.m_6443_(LivingEntity.class, aoeBoundingBox, (entity) -> {
            // Also skips the m_5448_ entity, so the lizard's current target is never struck by its
            // own spin.
            return !entity.m_7307_(this) && entity != this.m_21826_() && !entity.equals(this) && entity != this.m_5448_();
        });
        if (!livingEntityList.isEmpty()) {
            Iterator iterator = livingEntityList.iterator();

            while(iterator.hasNext()) {
                LivingEntity target = (LivingEntity)iterator.next();
                // Uses the m_19380_ variant of the mob damage source, and applies knockback to
                // each victim after its damage.
                target.m_6469_(DamageSource.m_19370_(this).m_19380_(), (float)(this.m_21133_(Attributes.f_22281_) * multiplier));
                SkillHelper.knockBack(this, target, strength);
            }
        }
    }

    /**
     * Lower numbers win when goals compete. The owner and hurt-by target goals go into the same
     * f_21345_ selector as the movement goals, at 1, 2 and 3, so priorities 1 and 3 are each
     * shared by two goals. f_21346_ receives only ResetUniversalAngerTargetGoal.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(3, new GraveLizardAttackGoal());
        this.f_21345_.m_25352_(4, new WanderingFollowOwnerGoal(this, 1.5, 10.0F, 5.0F, false));
        this.f_21345_.m_25352_(5, new BreedGoal(this, 1.2, GraveLizardEnitiy.class));
        this.f_21345_.m_25352_(6, new TamableFollowParentGoal(this, 1.5));
        this.f_21345_.m_25352_(7, new TensuraTamableEntity.WanderAroundPosGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.f_21345_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
        this.f_21345_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
        this.f_21345_.m_25352_(3, (new TensuraTamableEntity.TensuraHurtByTargetGoal(this)).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(8, new ResetUniversalAngerTargetGoal(this, true));
    }

    protected SoundEvent m_7515_() {
        // m_6162_ chooses the baby ambient sound over the adult one.
        return this.m_6162_() ? (SoundEvent)TensuraSoundEvents.LIZARD_BABY_AMBIENT.get() : (SoundEvent)TensuraSoundEvents.LIZARD_AMBIENT.get();
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return (SoundEvent)TensuraSoundEvents.LIZARD_HURT.get();
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12282_;
    }

    @Override
    public SoundSource m_5720_() {
        // The attack sounds in m_8119_ pass NEUTRAL explicitly instead of this value.
        return SoundSource.HOSTILE;
    }

    protected void playJumpSound() {
        this.m_5496_((SoundEvent)TensuraSoundEvents.SMALL_JUMP_IMPACT.get(), 0.4F, 1.0F);
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    public int getMiscAnimation() {
        // Reads the synced value, which exists only once m_8097_ has defined it.
        return (Integer)this.f_19804_.m_135370_(MISC_ANIMATION);
    }

    public void setMiscAnimation(int animation) {
        // A new code is written only when none is active, and 0 is always written, so an attack in
        // progress can only be cleared, never swapped.
        if (this.getMiscAnimation() == 0 || animation == 0) {
            this.f_19804_.m_135381_(MISC_ANIMATION, animation);
        }

    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts at 0, the no-attack state. It must be defined here before getMiscAnimation or
        // setMiscAnimation can work.
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
    }

    /**
     * Each length is above its hit count (15 > 10, 22 > 10, 35 > 15), so the hit fires before the
     * reset.
     */
    private int getAnimationTick(int miscAnimation) {
        byte ticks;
        switch (miscAnimation) {
            case 1 -> ticks = 15;
            case 2 -> ticks = 22;
            case 3 -> ticks = 35;
            // Codes 4 and 5, which have no effect, hold the lizard for 11 calls.
            default -> ticks = 11;
        }

        return ticks;
    }

    /**
     * Melee goal whose attack step stores an attack code rather than striking directly, except for
     * the bite.
     */
    class GraveLizardAttackGoal extends MeleeAttackGoal {
        private final GraveLizardEnitiy lizard;

        public GraveLizardAttackGoal() {
            // Moves at speed 2.5; the true flag keeps the goal following a target it cannot see.
            super(GraveLizardEnitiy.this, 2.5, true);
            this.lizard = GraveLizardEnitiy.this;
        }

        @Override
        public boolean m_8036_() {
            // Refused while m_21827_ is true; m_8045_ applies the same check to continuing.
            return this.lizard.m_21827_() ? false : super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            return this.lizard.m_21827_() ? false : super.m_8045_();
        }

        @Override
        public void m_8037_() {
            // While a code is active, the parent's per-call work is skipped, so the lizard neither
            // moves toward nor attacks its target until the attack clears.
            if (this.lizard.getMiscAnimation() == 0) {
                super.m_8037_();
            }

        }

        protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
            // The reach from m_6639_ is both the default limit and the base for the spin limit.
            double distance = this.m_6639_(pEnemy);
            if (this.lizard.getMiscAnimation() == 0) {
                int randomAttack = this.randomAttack(pEnemy, pDistToEnemySqr);
                double range;
                // Each code maps to a limit compared with pDistToEnemySqr: bite 25, spin reach +
                // 9, stomp 400, and codes 4 and 5 the plain reach. For example, with a reach of
                // 120.6, a spin fires at up to 129.6, but code 4 only at up to 120.6.
                switch (randomAttack) {
                    case 1:
                        // Calls m_26573_ on m_21573_ before the distance check, so this runs even
                        // when the bite then does not fire.
                        this.lizard.m_21573_().m_26573_();
                        range = 25.0;
                        break;
                    case 2:
                        range = distance + 9.0;
                        break;
                    case 3:
                        range = 400.0;
                        break;
                    default:
                        range = distance;
                        break;
                }
                // Fires only if m_25564_ also agrees; m_25563_ runs before the code is stored.
                if (pDistToEnemySqr <= range && this.m_25564_()) {
                    this.m_25563_();
                    this.lizard.setMiscAnimation(randomAttack);
                    if (randomAttack == 1) {
                        // The bite hits here at once and again at count 10 in m_8119_, if a target
                        // remains then.
                        this.lizard.m_7327_(pEnemy);
                    }
                }
            }

        }

        /**
         * Each test draws anew from f_19796_, and distance is the squared value passed from
         * m_6739_. Code 5 needs m_188503_(7) to equal 2 and distance of at least 36. Code 3 needs
         * m_188503_(5) to equal 2 and distance of at most 30. Next, an m_188501_ draw of at most
         * 0.4 within reach + 9 gives 4 when m_6688_ is null, and otherwise the 1-or-2 split that
         * is also the fallback.
         */
        protected int randomAttack(LivingEntity target, double distance) {
            if (this.lizard.f_19796_.m_188503_(7) == 2 && distance >= (double)36.0F) {
                return 5;
            } else if (this.lizard.f_19796_.m_188503_(5) == 2 && distance <= (double)30.0F) {
                return 3;
            } else if (this.lizard.f_19796_.m_188501_() <= 0.4 && this.m_6639_(target) + (double)9.0F >= distance) {
                return this.lizard.m_6688_() == null ? 4 : (this.lizard.f_19796_.m_188503_(10) == 1 ? 1 : 2);
            } else {
                return this.lizard.f_19796_.m_188503_(10) == 1 ? 1 : 2;
            }
        }

        protected double m_6639_(LivingEntity pAttackTarget) {
            // Squares the lizard's m_20205_, multiplies by 30 and adds the target's m_20205_; with
            // 2 and 0.6 that is 4 × 30 + 0.6 = 120.6.
            return (double)(this.f_25540_.m_20205_() * this.f_25540_.m_20205_() * 30.0F + pAttackTarget.m_20205_());
        }
    }
}
