/*
 * Implements a two-mode intrinsic skill that works only for players of the Star Power race. Mode 1
 * is a toggle that applies strength effects every tick and drains aura while an attack modifier
 * keyed by the STARPOWER UUID is present. Pressing the skill in mode 1 adds or removes that
 * modifier. Mode 2 spends magicules to put an enchanted sword into an empty hand. onTick,
 * onPressed and the toggle hooks share the modifier, the isPressed flag and an "activatedTimes"
 * counter kept in the skill instance's tag.
 */
package com.BrataZa.stellarprism.ability.skill.intrinsic.FinalIntrinsics;

import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.StellarToolsandWepons;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.race.TensuraRaces;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class StarPower extends Skill {
    public StarPower() {
        super(SkillType.INTRINSIC);
    }


    /**
     * Toggling is allowed only when the entity has a race and it equals the registry entry for
     * StellarRaces.STARPOWER; a null race or any other race gives false.
     */
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if (playerRace != null)
            if (playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER))) {
                return true;

            }
            return false;
        }
        /**
         * Mode count used by modes(); nextMode and getModeName assume modes numbered 1 and 2.
         */
        private final int numModes = 2;

        public int modes () {
            return numModes;
        }

        @Override
        public ResourceLocation getSkillIcon () {
            return new ResourceLocation("stellarprism", "textures/skill/intrinsic/star_power.png");
        }




    /**
     * A fixed UUID lets onPressed, onTick and onToggleOff find and remove the same attack modifier
     * across separate calls.
     */
    public static final UUID STARPOWER = UUID.fromString("b661d6ad-f589-4529-bae5-4af9cd231791");

        /**
         * With two modes both directions just swap them: forward from 2 wraps to 1 and reverse
         * from 1 wraps to 2, so 1 becomes 2 and 2 becomes 1 either way.
         */
        public int nextMode (@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance,boolean reverse){
            if (reverse) {
                return instance.getMode() == 1 ? 2 : instance.getMode() -1;
            } else {
                return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
            }
        }

        /**
         * Any value other than 1 or 2 gets a fallback component instead of a translation key.
         */
        public Component getModeName ( int curMode){
            MutableComponent name;
            switch (curMode) {
                case 1 : name = Component.m_237115_("stellarprism.skill.mode.star_power.power");
                    break;
                case 2 : name = Component.m_237115_("stellarprism.skill.mode.star_power.sword");
                    break;
                default: name=Component.m_237119_();
                    break;
            }
            return name;
        }


        /**
         * The unconditional cast means this must only be called with a Player.
         */
        public void onTick(ManasSkillInstance instance, LivingEntity entity){
            Player player = (Player) entity;
            double currentAura = TensuraPlayerCapability.getAura(player);
            Race playerRace = TensuraPlayerCapability.getRace(entity);
            if (instance.isToggled() && playerRace != null) {
                // The condition groups as (wrong race) OR (aura at or below a tenth of base aura).
                // With a base aura of 1000, aura of 100 or less ends the skill here before any
                // cost is taken.
                if (playerRace != null && !playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)) || currentAura <= TensuraPlayerCapability.getBaseAura(player) / 10) {
                    isPressed = false;
                    entity.m_21051_(Attributes.f_22281_).m_22127_(STARPOWER);
                    instance.setToggled(false);
                    return;
                }else
                    if (SkillHelper.outOfAura(entity, instance)) {
                        if (entity instanceof Player) {
                            player.m_5661_(Component.m_237110_("stellarprism.skill.star_power.not", new Object[]{instance.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                        }

                        instance.setToggled(false);
                    } else {
                        // Both effects last 240 ticks and are reapplied on every tick, so they
                        // keep running while the skill stays toggled and fade out about 240 ticks
                        // after it stops.
                        entity.m_7292_(new MobEffectInstance(TensuraMobEffects.STRENGTHEN.get(), 240, 6, false, false, false));
                        entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 240, 4, false, false, false));
                    }
                    if(!(currentAura <= TensuraPlayerCapability.getBaseAura(player) / 10)) {
                        // Per-tick cost is a tenth of base aura, or a twentieth once mastered.
                        // With a base of 1000, each boosted tick costs 100, or 50 when mastered.
                        double costAura = TensuraPlayerCapability.getBaseAura(player) / 10.0D;
                        if (instance.isMastered(entity)) {
                            costAura = TensuraPlayerCapability.getBaseAura(player) / 20.0D;
                        }

                    CompoundTag tag = instance.getOrCreateTag();
                    // The counter lives in the instance tag, so it persists with the skill
                    // instance. A missing key starts it at 0.
                    int time = tag.m_128451_("activatedTimes");
                    // Mastery is granted on counts 0, 10, 20 and so on, so once every ten ticks
                    // that reach this step.
                    if (time % 10 == 0) {
                        addMasteryPoint(instance, entity);
                    }

                    // The modulo-1 test always passes, so the drain depends only on whether the
                    // modifier is applied.
                    if (time % 1 == 0 && isBoosted(entity)) {
                        TensuraPlayerCapability.setAura(player, currentAura - costAura);
                    }
                        if(isBoosted(entity)) {
                            TensuraParticleHelper.spawnServerParticles(entity.f_19853_, TensuraParticles.LIGHTNING_EFFECT.get(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
                        }
                        tag.m_128405_("activatedTimes", time + 1);
                    }else{
                        isPressed = false;
                        entity.m_21051_(Attributes.f_22281_).m_22127_(STARPOWER);
                        instance.setToggled(false);
                    }
        }else {
                isPressed = false;
                entity.m_21051_(Attributes.f_22281_).m_22127_(STARPOWER);
                instance.setToggled(false);
            }
        }

    /**
     * True while the mode-1 attack modifier is applied. The aura drain and the lightning
     * particles in onTick are gated per entity by isBoosted.
     */
    boolean isPressed = false;

    /**
     * Relies on the inherited hasAttributeApplied lookup, keyed by the string form of STARPOWER,
     * on the same attribute that onPressed modifies.
     */
    private boolean isBoosted(LivingEntity entity) {
        return hasAttributeApplied(entity, Attributes.f_22281_, STARPOWER.toString());
    }

    /**
     * Mode 1 flips the attack modifier on or off, and mode 2 summons the sword. Both require the
     * Star Power race and send a red message otherwise.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity){
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        TensuraEPCapability.getEP(entity);
        Level level = entity.m_9236_();
        entity.m_21011_(InteractionHand.MAIN_HAND,true);
        Player player = (Player) entity;
        double currentAura = TensuraPlayerCapability.getAura(player);
        switch(instance.getMode()) {
            case 1:
                // The mode-1 toggle requires the skill to already be toggled and aura to be above
                // a tenth of base aura, the same threshold onTick uses to shut the skill off.
                if (instance.isToggled() && playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER)) && !(currentAura <= TensuraPlayerCapability.getBaseAura(player) / 10))
                    {
                    AttributeInstance damage = entity.m_21051_(Attributes.f_22281_);
                    if (damage != null) {
                        // The presence of the modifier decides the direction: pressing when it
                        // exists removes it, and pressing when it is absent adds it.
                        if (damage.m_22111_(STARPOWER) != null) {
                            isPressed = false;
                            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                            damage.m_22127_(STARPOWER);
                        } else {
                            isPressed = true;
                            player.m_5661_(Component.m_237115_("stellarprism.skill.slime.active").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                            // MULTIPLY_BASE adds 7 times the attribute's base value. A base of 2
                            // gains 14, for 16 before other modifiers.
                            damage.m_22125_(new AttributeModifier(STARPOWER, "SlimeAttack", (7.0), AttributeModifier.Operation.MULTIPLY_BASE));
                        }
                    }
                    // The sound plays whether the modifier was just added or removed, but not when
                    // the preconditions fail.
                    level.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
                } else{
                    player.m_5661_(Component.m_237115_("stellarprism.skill.star_power.not").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    isPressed = false;
                }
            break;
            case 2:
                if(!(playerRace == null) && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER))){
                    // The main hand is tried first, then the off hand. If both hands hold items,
                    // nothing is summoned and no magicules are spent.
                    if(entity.m_21205_().m_41619_()){
                        spawnStarSword(instance, entity, InteractionHand.MAIN_HAND);
                    }else{
                        if(entity.m_21206_().m_41619_()){
                        spawnStarSword(instance,entity, InteractionHand.OFF_HAND);

                        }
                    }
                }else{
                    player.m_5661_(Component.m_237115_("stellarprism.skill.star_power.not").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);

                }
        }

    }

    /**
     * Costs 80% of base magicules on every summon, once outOfMagicule passes. With a base of
     * 500, 400 is removed; a player with less than that left summons nothing.
     */
    private void spawnStarSword(@NotNull ManasSkillInstance instance,@NotNull LivingEntity entity,@NotNull InteractionHand hand){
        // Two checks guard the cost: SkillHelper.outOfMagicule first, then the explicit comparison
        // against the 80% drain.
        if(!SkillHelper.outOfMagicule(entity,instance)) {
            Player player = (Player) entity;
            double currentMP = TensuraPlayerCapability.getMagicule(player);
            double baseMP = TensuraPlayerCapability.getBaseMagicule(player);
            double drainPercent = 0.8;
            double drain = baseMP*drainPercent;
            if (currentMP < drain) return;
            TensuraPlayerCapability.setMagicule((Player) entity,currentMP - drain);
            // Mastery is earned once per successful summon, after the magicules have been taken.
            addMasteryPoint(instance, entity);
            ItemStack sword = new ItemStack((ItemLike) StellarToolsandWepons.SWORD_OF_STARPOWER.get());
            // Marks the stack with a "starpower" boolean in its tag, so other code can tell it
            // came from this skill.
            sword.m_41784_().m_128379_("starpower",true);
            sword.m_41663_(TensuraEnchantments.SEVERANCE.get(),10);
            sword.m_41663_(Enchantments.f_44977_,5);
            sword.m_41663_(TensuraEnchantments.HOLY_COAT.get(),2);
            sword.m_41663_(TensuraEnchantments.SOUL_EATER.get(),1);
            sword.m_41663_(TensuraEnchantments.BARRIER_PIERCING.get(),1);
            sword.m_41663_(TensuraEnchantments.ENERGY_STEAL.get(),1);
            sword.m_41663_(TensuraEnchantments.HOLY_WEAPON.get(),1);
            // Replaces whatever is in the chosen hand. The caller only picks a hand it found
            // empty.
            entity.m_21008_(hand, sword);
            entity.m_21011_(hand, true);
            entity.f_19853_.m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
    }

    /**
     * Calling onTick right away applies the race and aura checks, effects and first drain at the
     * moment of toggling, so too little aura untoggles the skill immediately.
     */
    public void onToggleOn(ManasSkillInstance instance,LivingEntity entity){
        Race playerRace = TensuraPlayerCapability.getRace(entity);
        if (playerRace != null && playerRace.equals(TensuraRaces.RACE_REGISTRY.get().getValue(StellarRaces.STARPOWER))) {
        onTick(instance, entity);
        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
        } else {
            Player player = (Player) entity;
            player.m_5661_(Component.m_237115_("stellarprism.skill.star_power.not").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            isPressed = false;
        }
    }

    public void onToggleOff(ManasSkillInstance instance,LivingEntity entity){
        MobEffectInstance effect = entity.m_21124_(MobEffects.f_19600_);

        // The effect is removed only at amplifier 4 or below; higher amplifiers are left to run
        // out their remaining duration.
        if (effect != null && effect.m_19564_() <= 4) {
            entity.m_21195_(MobEffects.f_19600_);
        }
        isPressed = false;
        // The modifier is removed here as well as in onTick, so it never outlives the toggle.
        entity.m_21051_(Attributes.f_22281_).m_22127_(STARPOWER);
        Player player = (Player)entity;
        player.m_5661_(Component.m_237115_("stellarprism.skill.slime.deactivate").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        entity.m_9236_().m_6263_((Player)null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Ticks run only while toggled and never for clones, which keeps the Player cast in onTick
     * away from CloneEntity instances.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return !(entity instanceof CloneEntity) ? instance.isToggled() : false;
    }
    }
