// Stand-in for Forge 1.19.2's ForgeMod: Forge's own attributes, registered in the attribute registry when this class loads.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", "forge.swimSpeed", 1.0D);
    public static final RegistryObject<Attribute> REACH_DISTANCE = attribute("reach_distance", "forge.reachDistance", 5.0D);
    public static final RegistryObject<Attribute> ATTACK_RANGE = attribute("attack_range", "forge.attackRange", 3.0D);

    private static RegistryObject<Attribute> attribute(String name, String descriptionId, double defaultValue) {
        ResourceLocation id = new ResourceLocation("forge", name);
        // A plain Attribute with no bounds is registered, unlike Forge, which uses a
        // RangedAttribute limited to 0 through 1024.
        ForgeRegistries.ATTRIBUTES.register(id, new Attribute(descriptionId, defaultValue) { });
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}
