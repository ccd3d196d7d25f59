// Stand-in for Minecraft 1.19.2's MobEffects: the vanilla effects with their vanilla attribute modifiers.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MobEffects {
    public static final MobEffect f_19596_ = make("speed", MobEffectCategory.BENEFICIAL, 8171462).m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2F, AttributeModifier.Operation.MULTIPLY_TOTAL); // MOVEMENT_SPEED
    public static final MobEffect f_19597_ = make("slowness", MobEffectCategory.HARMFUL, 5926017).m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19598_ = make("haste", MobEffectCategory.BENEFICIAL, 14270531).m_19472_(Attributes.f_22283_, "AF8B6E3F-3328-4C0A-AA36-5BA2BB9DBEF3", 0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL); // DIG_SPEED
    public static final MobEffect f_19599_ = make("mining_fatigue", MobEffectCategory.HARMFUL, 4866583).m_19472_(Attributes.f_22283_, "55FCED67-E92A-486E-9800-B47F202C4386", -0.1F, AttributeModifier.Operation.MULTIPLY_TOTAL); // DIG_SLOWDOWN
    public static final MobEffect f_19600_ = scaled("strength", MobEffectCategory.BENEFICIAL, 9643043, 3.0).m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 0.0, AttributeModifier.Operation.ADDITION); // DAMAGE_BOOST
    public static final MobEffect f_19601_ = make("instant_health", MobEffectCategory.BENEFICIAL, 16262179); // HEAL
    public static final MobEffect f_19602_ = make("instant_damage", MobEffectCategory.HARMFUL, 4393481); // HARM
    public static final MobEffect f_19603_ = make("jump_boost", MobEffectCategory.BENEFICIAL, 2293580); // JUMP
    public static final MobEffect f_19604_ = make("nausea", MobEffectCategory.HARMFUL, 5578058); // CONFUSION
    public static final MobEffect f_19605_ = make("regeneration", MobEffectCategory.BENEFICIAL, 13458603); // REGENERATION
    public static final MobEffect f_19606_ = make("resistance", MobEffectCategory.BENEFICIAL, 10044730); // DAMAGE_RESISTANCE
    public static final MobEffect f_19607_ = make("fire_resistance", MobEffectCategory.BENEFICIAL, 14981690); // FIRE_RESISTANCE
    public static final MobEffect f_19608_ = make("water_breathing", MobEffectCategory.BENEFICIAL, 3035801); // WATER_BREATHING
    public static final MobEffect f_19609_ = make("invisibility", MobEffectCategory.BENEFICIAL, 8356754); // INVISIBILITY
    public static final MobEffect f_19610_ = make("blindness", MobEffectCategory.HARMFUL, 2039587); // BLINDNESS
    public static final MobEffect f_19611_ = make("night_vision", MobEffectCategory.BENEFICIAL, 2039713); // NIGHT_VISION
    public static final MobEffect f_19612_ = make("hunger", MobEffectCategory.HARMFUL, 5797459); // HUNGER
    public static final MobEffect f_19613_ = scaled("weakness", MobEffectCategory.HARMFUL, 4738376, -4.0).m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", 0.0, AttributeModifier.Operation.ADDITION); // WEAKNESS
    public static final MobEffect f_19614_ = make("poison", MobEffectCategory.HARMFUL, 5149489); // POISON
    public static final MobEffect f_19615_ = make("wither", MobEffectCategory.HARMFUL, 3484199); // WITHER
    /**
     * Vanilla health boost also clamps health to the new maximum when its modifiers are removed;
     * this plain effect does not.
     */
    public static final MobEffect f_19616_ = make("health_boost", MobEffectCategory.BENEFICIAL, 16284963).m_19472_(Attributes.f_22276_, "5D6F0BA2-1186-46AC-B896-C61C5CEE99CC", 4.0, AttributeModifier.Operation.ADDITION); // HEALTH_BOOST
    public static final MobEffect f_19617_ = absorption(); // ABSORPTION
    /**
     * Vanilla saturation is instantaneous and feeds players each tick. Here it is neither, since
     * m_8093_ is true only for instant health and instant damage.
     */
    public static final MobEffect f_19618_ = make("saturation", MobEffectCategory.BENEFICIAL, 16262179); // SATURATION
    public static final MobEffect f_19619_ = make("glowing", MobEffectCategory.NEUTRAL, 9740385); // GLOWING
    public static final MobEffect f_19620_ = make("levitation", MobEffectCategory.HARMFUL, 13565951); // LEVITATION
    public static final MobEffect f_19621_ = make("luck", MobEffectCategory.BENEFICIAL, 3381504).m_19472_(Attributes.f_22286_, "03C3C89D-7037-4B42-869F-B146BCB64D2E", 1.0, AttributeModifier.Operation.ADDITION); // LUCK
    public static final MobEffect f_19590_ = make("unluck", MobEffectCategory.HARMFUL, 12624973).m_19472_(Attributes.f_22286_, "CC5AF142-2BD2-4215-B636-2605AED11727", -1.0, AttributeModifier.Operation.ADDITION); // UNLUCK
    public static final MobEffect f_19591_ = make("slow_falling", MobEffectCategory.BENEFICIAL, 16773073); // SLOW_FALLING
    public static final MobEffect f_19592_ = make("conduit_power", MobEffectCategory.BENEFICIAL, 1950417); // CONDUIT_POWER
    public static final MobEffect f_19593_ = make("dolphins_grace", MobEffectCategory.BENEFICIAL, 8954814); // DOLPHINS_GRACE
    /**
     * Vanilla bad omen checks every tick and can start a raid for a player in a village; here it
     * does nothing per tick.
     */
    public static final MobEffect f_19594_ = make("bad_omen", MobEffectCategory.NEUTRAL, 745784); // BAD_OMEN
    public static final MobEffect f_19595_ = make("hero_of_the_village", MobEffectCategory.BENEFICIAL, 4521796); // HERO_OF_THE_VILLAGE
    public static final MobEffect f_216964_ = make("darkness", MobEffectCategory.HARMFUL, 2696993); // DARKNESS

    /**
     * Vanilla registers every effect. Nothing here is put into a registry, so the description id
     * falls back to the stored vanilla name whenever the registry lookup yields no key.
     */
    private static MobEffect make(String name, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        effect.vanillaName = name;
        return effect;
    }

    /** Strength/weakness: the modifier amount is multiplier * (amplifier + 1). */
    private static MobEffect scaled(String name, MobEffectCategory category, int color, double multiplier) {
        MobEffect effect = new MobEffect(category, color) {
            @Override
            public double m_7048_(int amplifier, AttributeModifier modifier) { // getAttributeModifierValue
                return multiplier * (double) (amplifier + 1);
            }
        };
        effect.vanillaName = name;
        return effect;
    }

    /** Absorption: grants 4 absorption hearts-points per level while active. */
    private static MobEffect absorption() {
        MobEffect effect = new MobEffect(MobEffectCategory.BENEFICIAL, 2445989) {
            @Override
            public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) { // addAttributeModifiers
                entity.m_7911_(entity.m_6103_() + (float) (4 * (amplifier + 1)));
                super.m_6385_(entity, map, amplifier);
            }

            @Override
            public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) { // removeAttributeModifiers
                entity.m_7911_(entity.m_6103_() - (float) (4 * (amplifier + 1)));
                super.m_6386_(entity, map, amplifier);
            }
        };
        effect.vanillaName = "absorption";
        return effect;
    }
}
