/*
 * Registers the mod's mob effects with Forge under the "stellarprism" namespace through one
 * DeferredRegister. Each public field hands the register a name and a supplier that builds the
 * effect, and keeps the returned RegistryObject for the rest of the mod to read once registration
 * is done. The suppliers run only when Forge fires its registry event, and get() on a handle fails
 * before then. setRegistry has to be called with the mod event bus during mod construction, or
 * none of these entries reach the game. Every entry is created with the BENEFICIAL category, and
 * all but one share the same purple color.
 */
package com.BrataZa.stellarprism.effects.skills;

import com.BrataZa.stellarprism.effects.skills.gems.AquaAura;
import com.BrataZa.stellarprism.effects.skills.gems.AquaProtection;
import com.BrataZa.stellarprism.effects.skills.gems.GravityAura;
import com.BrataZa.stellarprism.effects.skills.gems.JadeAura;
import com.BrataZa.stellarprism.effects.skills.gems.JadeBezerkEffect;
import com.BrataZa.stellarprism.effects.skills.gems.OnyxAura;
import com.BrataZa.stellarprism.effects.skills.gems.OpalAura;
import com.BrataZa.stellarprism.effects.skills.gems.RubyAura;
import com.BrataZa.stellarprism.effects.skills.gems.RubyBoost;
import com.BrataZa.stellarprism.effects.skills.gems.SoundAura;
import com.BrataZa.stellarprism.effects.skills.gems.SpinelAura;
import com.BrataZa.stellarprism.effects.skills.gems.TamaAbsorption;
import com.BrataZa.stellarprism.effects.skills.gems.TopazAura;
import com.BrataZa.stellarprism.effects.skills.gems.TopazBlockade;
import com.BrataZa.stellarprism.effects.skills.gems.TopazBlockades;
import com.BrataZa.stellarprism.effects.skills.gems.TopazBuffs;
import com.BrataZa.stellarprism.effects.skills.gems.ToxicDrive;
import com.BrataZa.stellarprism.effects.skills.negative.BloodLoss;
import com.BrataZa.stellarprism.effects.skills.negative.Ensnarement;
import com.BrataZa.stellarprism.effects.skills.negative.RealityInterfearence;
import com.BrataZa.stellarprism.effects.skills.negative.Sleep;
import com.BrataZa.stellarprism.effects.skills.negative.SleepBlock;
import com.BrataZa.stellarprism.effects.skills.negative.SpatialInterfearence;
import com.BrataZa.stellarprism.effects.skills.negative.TimeFreeze;
import com.BrataZa.stellarprism.effects.skills.negative.TimeInterfearence;

import java.awt.Color;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StellarEffects {

    /**
     * Calling this static method first initializes the class. Static fields initialize in textual
     * order, so registry is created and every field below has already added its entry before the
     * register is attached to the bus. Adding entries after Forge's registry event has fired
     * throws, so new effects belong in static fields here.
     */
    public static void setRegistry(IEventBus modEventBus) {
        StellarEffects.registry.register(modEventBus);
    }
	/**
	 * Each name given to register becomes a registry id in this namespace; for example "rubyaura"
	 * becomes stellarprism:rubyaura. Names must be unique within the register, because a duplicate
	 * name makes register throw while the class initializes, and setRegistry then never runs.
	 */
	private static final DeferredRegister<MobEffect> registry =
	        DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "stellarprism");
	/**
	 * The color argument is an ARGB int. Color(190, 68, 246).getRGB() gives 0xFFBE44F6, with red
	 * 0xBE, green 0x44 and blue 0xF6 under a full alpha byte, so the value is negative as a Java
	 * int.
	 */
	public static final RegistryObject<MobEffect> REALITYINTERFEARENCE = registry.register("realityinterfearence",
			() -> new RealityInterfearence(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> SPATIALINTERFEARENCE = registry.register("spatialinterfearence",
			() -> new SpatialInterfearence(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	/**
	 * PowerBuffs has no import, so it resolves to this package. The same holds for HopeDrain,
	 * StellarRegen, SleepBuffs, EnergyReload, EnergyReloadboost, BlackForm, DevilUnion,
	 * FoxWrathEffect, SeverenceImune, WOFBoost, GamblersLuck and RedSpray below.
	 */
	public static final RegistryObject<MobEffect> POWERBUFFS = registry.register("power_buffs",
			() -> new PowerBuffs(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> TIMEINTERFEARENCE = registry.register("timeinterfearence",
			() -> new TimeInterfearence(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	/**
	 * A separate entry with its own id, anti_magic, that constructs a RealityInterfearence just as
	 * REALITYINTERFEARENCE does. The two differ here only in color: black gives 0xFF000000 from
	 * getRGB(), and this is the only entry not using 190, 68, 246.
	 */
	public static final RegistryObject<MobEffect> ANTIMAGIC = registry.register("anti_magic",
			() -> new RealityInterfearence(MobEffectCategory.BENEFICIAL, new Color(0, 0, 0).getRGB()));
    public static final RegistryObject<MobEffect> TIMEFREEZE = registry.register("time_freeze",
            () -> new TimeFreeze(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));	
    /**
     * From SPINELAURA through SOUNDAURA, each entry registers one aura class imported from the
     * gems package.
     */
    public static final RegistryObject<MobEffect> SPINELAURA = registry.register("spinelaura",
            () -> new SpinelAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
    public static final RegistryObject<MobEffect> RUBYAURA = registry.register("rubyaura",
            () -> new RubyAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
    /**
     * Built from OpalAura, which ends with the shared "deactive" message in white.
     */
    public static final RegistryObject<MobEffect> OPALAURA = registry.register("opalaura",
            () -> new OpalAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
    public static final RegistryObject<MobEffect> ONYXAURA = registry.register("onyxaura",
            () -> new OnyxAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
    public static final RegistryObject<MobEffect> JADEAURA = registry.register("jadeaura",
            () -> new JadeAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    /**
     * Registered under the longer id aquamarineaura, not the field's name.
     */
    public static final RegistryObject<MobEffect> AQUAAURA = registry.register("aquamarineaura",
            () -> new AquaAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    public static final RegistryObject<MobEffect> TOPAZAURA = registry.register("topazaura",
            () -> new TopazAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    /**
     * The field name and the id differ, and the game knows this effect only as
     * stellarprism:sugliteaura. Commands, data files and saved effects use that id, so renaming
     * the string would stop them from matching, while renaming the Java field would not.
     */
    public static final RegistryObject<MobEffect> GRAVITYAURA = registry.register("sugliteaura",
            () -> new GravityAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    /**
     * Likewise registered as citrineaura, not under the field's name.
     */
    public static final RegistryObject<MobEffect> SOUNDAURA = registry.register("citrineaura",
            () -> new SoundAura(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    public static final RegistryObject<MobEffect> RUBYBOOST = registry.register("rubyboost",
            () -> new RubyBoost(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    /**
     * The id is jade_bezerk and the class is JadeBezerkEffect; only the Java field uses the word
     * boost.
     */
    public static final RegistryObject<MobEffect> JADEBOOST = registry.register("jade_bezerk",
            () -> new JadeBezerkEffect(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    public static final RegistryObject<MobEffect> AQUAPROTECTION = registry.register("aqua_protection",
            () -> new AquaProtection(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    public static final RegistryObject<MobEffect> HOPEDRAIN = registry.register("hope_drain",
            () -> new HopeDrain(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
    public static final RegistryObject<MobEffect> STELLARREGEN = registry.register("stellar_regen",
            () -> new StellarRegen(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));    
	public static final RegistryObject<MobEffect> TAMAABSORPTION = registry.register("tamaabsorption",
			() -> new TamaAbsorption(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> SLEEP = registry.register("sleep",
			() -> new Sleep(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> SLEEPBUFF = registry.register("sleep_buffs",
			() -> new SleepBuffs(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> SLEEPBLOCK = registry.register("sleep_block",
			() -> new SleepBlock(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> ENERGYRELOAD = registry.register("energy_reload",
			() -> new EnergyReload(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> ENERGYRELOADBOOST = registry.register("energy_reload_boost",
			() -> new EnergyReloadboost(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> BLACKFORM = registry.register("black_form",
			() -> new BlackForm(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> DEVILUNION = registry.register("devil_union",
			() -> new DevilUnion(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> FOXWRATHEFFECT = registry.register("fox_wrath_effect",
			() -> new FoxWrathEffect(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> TOXICDRIVE = registry.register("toxic_drive",
			() -> new ToxicDrive(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> ENSNARMENT = registry.register("ensnarement",
			() -> new Ensnarement(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> ENSNARMENT_VIOLET = registry.register("ensnarement_drive",
			() -> new ToxicDrive(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> TOXIC_WRATH = registry.register("toxic_wrath",
			() -> new ToxicDrive(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> TOPAZ_BLOCK = registry.register("topaz_blockade",
			() -> new TopazBlockade(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> TOPAZ_BLOCKS = registry.register("topaz_blockades",
			() -> new TopazBlockades(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));

	public static final RegistryObject<MobEffect> TOPAZ_BUFFS = registry.register("topaz_buffs",
			() -> new TopazBuffs(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> SEVERENCEIMMUNE = registry.register("severence_immunity",
			() -> new SeverenceImune(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	/**
	 * WOFBoost's constructor makes its four m_19472_ calls, so those settings are attached when
	 * Forge runs this supplier during registration, not when this class loads.
	 */
	public static final RegistryObject<MobEffect> WOFBOOST = registry.register("wof_boost",
			() -> new WOFBoost(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> GAMBLERLUCK = registry.register("gamblers_luck",
			() -> new GamblersLuck(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	public static final RegistryObject<MobEffect> RED_SPRAY = registry.register("red_spray",
			() -> new RedSpray(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
	/**
	 * Registered as blood_drain but built from BloodLoss, imported from the negative package. Like
	 * every other entry, it passes BENEFICIAL.
	 */
	public static final RegistryObject<MobEffect> BLOODDRAIN = registry.register("blood_drain",
			() -> new BloodLoss(MobEffectCategory.BENEFICIAL, new Color(190, 68, 246).getRGB()));
}
