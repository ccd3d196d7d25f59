/*
 * Loads the mod through the example's start path and checks that loading finishes without throwing
 * and yields a player. It then looks up one entry by id in each of the skill, race, mob effect and
 * item registries. Last, it compares each reported registry's entry count against a fixed table.
 */
package com.BrataZa.stellarprism;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import example.StellarPrismExample;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The mod loaded as the start loads it registers every entry of every registry it keeps. */
class StellarPrismStartTest {

    /**
     * Every id this test checks lives in the stellarprism namespace, so only the path varies.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("stellarprism", path);
    }

    @Test
    void startRegistersEveryRegistryOfTheMod() {
        StellarPrismExample.Loaded loaded = assertDoesNotThrow(() -> StellarPrismExample.load());
        assertNotNull(loaded.player());

        assertInstanceOf(ManasSkill.class, SkillAPI.getSkillRegistry().getValue(id("crimson_armor")));
        assertInstanceOf(Race.class, TensuraRaces.RACE_REGISTRY.get().getValue(id("fox_race")));
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id("sleep")));
        assertNotNull(ForgeRegistries.ITEMS.getValue(id("prism_shard")));

        // Counts are matched by position against REPORTED_REGISTRIES.values(), so that map must
        // yield exactly ten registries in this order; adding, removing or reordering one shifts
        // every later comparison.
        int[] expected = {57, 85, 41, 61, 9, 10, 17, 1, 2, 1};
        int i = 0;
        for (ResourceLocation registry : StellarPrismExample.REPORTED_REGISTRIES.values()) {
            assertEquals(expected[i++], StellarPrismExample.registeredCount(registry), registry.toString());
        }
    }
}
