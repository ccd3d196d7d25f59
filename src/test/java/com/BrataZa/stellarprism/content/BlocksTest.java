/*
 * Loads the mod and checks its nine heart gem ores: each is a Tensura SimpleBlock that needs the
 * correct tool, has a block item in the mod's creative tab, and has a matching gem fragment item.
 * A second test reads the loot table JSON shipped on the class path for every block in the
 * stellarprism namespace. It checks that the table's first named entry resolves to that gem's
 * fragment item.
 */
package com.BrataZa.stellarprism.content;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.item.ItemTab;
import com.github.manasmods.tensura.block.SimpleBlock;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

class BlocksTest {

    @Test
    void heartOresAndTheirBlockItemsAreRegisteredBesideTheirFragments() {
        TestKit.world();
        // Ids are built as heart_<gem>_ore and <gem>_fragment, so each name here must match both
        // registrations.
        for (String gem : new String[]{"ruby", "topaz", "citrine", "jade", "spinel", "sugilite", "onyx", "opal", "aquamarine"}) {
            Block ore = ForgeRegistries.BLOCKS.getValue(TestKit.id("heart_" + gem + "_ore"));
            assertInstanceOf(SimpleBlock.class, ore, gem);
            assertTrue(ore.standInProperties().standInRequiresCorrectTool(), gem);
            Item blockItem = TestKit.item("heart_" + gem + "_ore");
            assertSame(ore, ((BlockItem) blockItem).m_40614_(), gem);
            assertSame(ItemTab.STELLARTAB, blockItem.m_41471_(), gem);
            assertNotNull(TestKit.item(gem + "_fragment"), gem);
        }
    }

    @Test
    void eachRegisteredBlockHasALootTableDroppingTheFragmentOfItsGem() throws IOException {
        TestKit.world();
        // Captures only the value of the first "name" key in the JSON text, so any earlier name
        // key in a table would be taken as the drop instead.
        Pattern drop = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]+)\"");
        int tables = 0;
        for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
            if (!id.m_135827_().equals("stellarprism")) continue;
            Matcher m = drop.matcher(TestKit.resource("data/stellarprism/loot_tables/blocks/" + id.m_135815_() + ".json"));
            assertTrue(m.find(), id.toString());
            // Recovers the gem from the block id, for example heart_ruby_ore becomes ruby; this
            // relies on every mod block following that naming.
            String gem = id.m_135815_().replace("heart_", "").replace("_ore", "");
            assertSame(TestKit.item(gem + "_fragment"), ForgeRegistries.ITEMS.getValue(new ResourceLocation(m.group(1))), id.toString());
            tables++;
        }
        // Keeps the loop from passing vacuously: exactly nine mod blocks must be found, one per
        // gem in the first test.
        assertEquals(9, tables);
    }
}
