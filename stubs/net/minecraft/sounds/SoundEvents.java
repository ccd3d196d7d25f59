// Stand-in for Minecraft 1.19.2 SoundEvents: the vanilla sounds the mod plays (unnamed ones get id "minecraft:srg/<field>").
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    /**
     * Minecraft gives each of these fields its own vanilla sound id, so code that compares or
     * prints these locations sees different values in this stub.
     */
    public static final SoundEvent f_11665_ = register("srg/f_11665_");
    public static final SoundEvent f_11671_ = register("srg/f_11671_");
    public static final SoundEvent f_11675_ = register("srg/f_11675_");
    public static final SoundEvent f_11700_ = register("srg/f_11700_");
    public static final SoundEvent f_11733_ = register("srg/f_11733_");
    // BEACON_ACTIVATE
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    // BEACON_DEACTIVATE
    public static final SoundEvent f_11738_ = register("block.beacon.deactivate");
    public static final SoundEvent f_11757_ = register("srg/f_11757_");
    public static final SoundEvent f_11821_ = register("srg/f_11821_");
    public static final SoundEvent f_11824_ = register("srg/f_11824_");
    public static final SoundEvent f_11862_ = register("srg/f_11862_");
    public static final SoundEvent f_11865_ = register("srg/f_11865_");
    public static final SoundEvent f_11868_ = register("srg/f_11868_");
    public static final SoundEvent f_11871_ = register("srg/f_11871_");
    public static final SoundEvent f_11874_ = register("srg/f_11874_");
    public static final SoundEvent f_11886_ = register("srg/f_11886_");
    // ENCHANTMENT_TABLE_USE
    public static final SoundEvent f_11887_ = register("block.enchantment_table.use");
    public static final SoundEvent f_11889_ = register("srg/f_11889_");
    public static final SoundEvent f_11890_ = register("srg/f_11890_");
    public static final SoundEvent f_11892_ = register("srg/f_11892_");
    public static final SoundEvent f_11894_ = register("srg/f_11894_");
    public static final SoundEvent f_11913_ = register("srg/f_11913_");
    public static final SoundEvent f_11937_ = register("srg/f_11937_");
    public static final SoundEvent f_11970_ = register("srg/f_11970_");
    public static final SoundEvent f_12031_ = register("srg/f_12031_");
    public static final SoundEvent f_12049_ = register("srg/f_12049_");
    public static final SoundEvent f_12052_ = register("srg/f_12052_");
    public static final SoundEvent f_12053_ = register("srg/f_12053_");
    public static final SoundEvent f_12275_ = register("srg/f_12275_");
    public static final SoundEvent f_12282_ = register("srg/f_12282_");
    // PLAYER_ATTACK_CRIT
    public static final SoundEvent f_12313_ = register("entity.player.attack.crit");
    // PLAYER_ATTACK_SWEEP
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    // PLAYER_ATTACK_WEAK
    public static final SoundEvent f_12318_ = register("entity.player.attack.weak");
    public static final SoundEvent f_12362_ = register("srg/f_12362_");
    // TOTEM_USE
    public static final SoundEvent f_12513_ = register("item.totem.use");
    public static final SoundEvent f_12554_ = register("srg/f_12554_");
    // WITHER_SHOOT
    public static final SoundEvent f_12558_ = register("entity.wither.shoot");
    public static final SoundEvent f_215734_ = register("srg/f_215734_");
    public static final SoundEvent f_215769_ = register("srg/f_215769_");
    // WARDEN_SONIC_BOOM
    public static final SoundEvent f_215771_ = register("entity.warden.sonic_boom");

    /**
     * Unlike Minecraft, which also adds each sound to the sound event registry, this stub only
     * builds the SoundEvent, so no registry lookup finds it.
     */
    private static SoundEvent register(String path) { return new SoundEvent(new ResourceLocation("minecraft", path)); }
}
