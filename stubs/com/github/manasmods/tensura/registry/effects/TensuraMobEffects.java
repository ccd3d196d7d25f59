// Stand-in for Tensura's TensuraMobEffects: Tensura's mob effects, registered as plain effects under "tensura".
package com.github.manasmods.tensura.registry.effects;

import com.github.manasmods.tensura.effect.skill.debuff.MagicInterferenceEffect;
import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraMobEffects {
    private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "tensura");

    private static RegistryObject<MobEffect> good(String name, int color) {
        return EFFECTS.register(name, () -> new SkillMobEffect(MobEffectCategory.BENEFICIAL, color));
    }

    private static RegistryObject<MobEffect> bad(String name, int color) {
        return EFFECTS.register(name, () -> new SkillMobEffect(MobEffectCategory.HARMFUL, color));
    }

    public static final RegistryObject<MobEffect> ALLY_BOOST = good("ally_boost", 0xF2C94C);
    public static final RegistryObject<MobEffect> ANTI_SKILL = bad("anti_skill", 0x4B4B4B);
    public static final RegistryObject<MobEffect> AUDITORY_SENSE = good("auditory_sense", 0x9AD0EC);
    public static final RegistryObject<MobEffect> BEAST_TRANSFORMATION = good("beast_transformation", 0x8B5A2B);
    public static final RegistryObject<MobEffect> BLACK_BURN = bad("black_burn", 0x1A1A1A);
    public static final RegistryObject<MobEffect> BURDEN = bad("burden", 0x5E5E5E);
    public static final RegistryObject<MobEffect> CHILL = bad("chill", 0xAEE3FF);
    public static final RegistryObject<MobEffect> CORROSION = bad("corrosion", 0x6B8E23);
    public static final RegistryObject<MobEffect> CURSE = bad("curse", 0x3C1053);
    public static final RegistryObject<MobEffect> DISINTEGRATING = bad("disintegrating", 0xC0C0C0);
    public static final RegistryObject<MobEffect> FATAL_POISON = bad("fatal_poison", 0x2E8B57);
    public static final RegistryObject<MobEffect> FEAR = bad("fear", 0x2F2F4F);
    public static final RegistryObject<MobEffect> FRAGILITY = bad("fragility", 0xD3D3D3);
    public static final RegistryObject<MobEffect> FUTURE_VISION = good("future_vision", 0xE0B0FF);
    public static final RegistryObject<MobEffect> HAKI_COAT = good("haki_coat", 0x8B0000);
    public static final RegistryObject<MobEffect> HEAT_SENSE = good("heat_sense", 0xFF8C00);
    public static final RegistryObject<MobEffect> INFECTION = bad("infection", 0x556B2F);
    public static final RegistryObject<MobEffect> INFINITE_IMPRISONMENT = bad("infinite_imprisonment", 0x191970);
    public static final RegistryObject<MobEffect> INSPIRATION = good("inspiration", 0xFFD700);
    public static final RegistryObject<MobEffect> INSTANT_REGENERATION = good("instant_regeneration", 0xFF69B4);
    public static final RegistryObject<MobEffect> MAGICULE_REGENERATION = good("magicule_regeneration", 0x1E90FF);
    public static final RegistryObject<MobEffect> MAGIC_INTERFERENCE = EFFECTS.register("magic_interference", MagicInterferenceEffect::new);
    public static final RegistryObject<MobEffect> MIND_CONTROL = bad("mind_control", 0xBA55D3);
    public static final RegistryObject<MobEffect> PARALYSIS = bad("paralysis", 0xFFFF66);
    public static final RegistryObject<MobEffect> PRESENCE_SENSE = good("presence_sense", 0x87CEFA);
    public static final RegistryObject<MobEffect> RAMPAGE = bad("rampage", 0xB22222);
    public static final RegistryObject<MobEffect> SELF_REGENERATION = good("self_regeneration", 0xFF1493);
    public static final RegistryObject<MobEffect> STRENGTHEN = good("strengthen", 0xCD5C5C);
    public static final RegistryObject<MobEffect> WARPING = bad("warping", 0x9370DB);

    public static void register(IEventBus modBus) {
        EFFECTS.register(modBus);
    }
}
