// Stand-in for Minecraft 1.19.2's LootContextParamSets: the parameter sets the callers use.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    // ENTITY: entity drops need the entity, its position and the damage source
    public static final LootContextParamSet f_81415_ = new LootContextParamSet(
            Set.of(LootContextParams.f_81455_, LootContextParams.f_81460_, LootContextParams.f_81457_),
            Set.of(LootContextParams.f_81458_, LootContextParams.f_81456_));
}
