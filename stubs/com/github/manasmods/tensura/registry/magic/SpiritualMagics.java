// Stand-in for Tensura SpiritualMagics: Tensura's spiritual magic as registered SpiritualMagics (element and spirit level).
package com.github.manasmods.tensura.registry.magic;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.magic.MagicElemental;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic.SpiritLevel;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class SpiritualMagics {
    private static final DeferredRegister<ManasSkill> REGISTRY = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "tensura");

    private static RegistryObject<SpiritualMagic> magic(String name, MagicElemental elemental, SpiritLevel level) {
        return REGISTRY.register(name, () -> new SpiritualMagic(elemental, level));
    }

    public static final RegistryObject<SpiritualMagic> DARKNESS = magic("darkness", MagicElemental.DARKNESS, SpiritLevel.LESSER);
    public static final RegistryObject<SpiritualMagic> DARK_CUBE = magic("dark_cube", MagicElemental.DARKNESS, SpiritLevel.MEDIUM);
    public static final RegistryObject<SpiritualMagic> SHADOW_BIND = magic("shadow_bind", MagicElemental.DARKNESS, SpiritLevel.MEDIUM);
    public static final RegistryObject<SpiritualMagic> DARKNESS_CANNON = magic("darkness_cannon", MagicElemental.DARKNESS, SpiritLevel.GREATER);
    public static final RegistryObject<SpiritualMagic> TRUE_DARKNESS = magic("true_darkness", MagicElemental.DARKNESS, SpiritLevel.LORD);
    public static final RegistryObject<SpiritualMagic> FIRE = magic("fire", MagicElemental.FLAME, SpiritLevel.LESSER);
    public static final RegistryObject<SpiritualMagic> FIRE_BOLT = magic("fire_bolt", MagicElemental.FLAME, SpiritLevel.MEDIUM);
    public static final RegistryObject<SpiritualMagic> FIRE_BREATH = magic("fire_breath", MagicElemental.FLAME, SpiritLevel.MEDIUM);
    public static final RegistryObject<SpiritualMagic> FLARE_CIRCLE = magic("flare_circle", MagicElemental.FLAME, SpiritLevel.GREATER);
    public static final RegistryObject<SpiritualMagic> HELLFIRE = magic("hellfire", MagicElemental.FLAME, SpiritLevel.LORD);
    public static final RegistryObject<SpiritualMagic> LIGHT = magic("light", MagicElemental.LIGHT, SpiritLevel.LESSER);
    public static final RegistryObject<SpiritualMagic> SOLAR_FLARE = magic("solar_flare", MagicElemental.LIGHT, SpiritLevel.MEDIUM);
    public static final RegistryObject<SpiritualMagic> SOLAR_WAVE = magic("solar_wave", MagicElemental.LIGHT, SpiritLevel.MEDIUM);
    public static final RegistryObject<SpiritualMagic> SOLAR_BEAM = magic("solar_beam", MagicElemental.LIGHT, SpiritLevel.GREATER);
    public static final RegistryObject<SpiritualMagic> SOLAR_RAIN = magic("solar_rain", MagicElemental.LIGHT, SpiritLevel.LORD);
    public static final RegistryObject<SpiritualMagic> SPACE = magic("space", MagicElemental.SPACE, SpiritLevel.LESSER);
    public static final RegistryObject<SpiritualMagic> SWIPE = magic("swipe", MagicElemental.SPACE, SpiritLevel.MEDIUM);
    public static final RegistryObject<SpiritualMagic> TELEPORT = magic("teleport", MagicElemental.SPACE, SpiritLevel.MEDIUM);
    public static final RegistryObject<SpiritualMagic> SHRINK = magic("shrink", MagicElemental.SPACE, SpiritLevel.GREATER);
    public static final RegistryObject<SpiritualMagic> GATE = magic("gate", MagicElemental.SPACE, SpiritLevel.LORD);

    private SpiritualMagics() {
    }

    public static void register(IEventBus modBus) {
        REGISTRY.register(modBus);
    }
}
