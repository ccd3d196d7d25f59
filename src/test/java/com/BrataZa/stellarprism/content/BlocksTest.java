package com.BrataZa.stellarprism.content;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.item.ItemTab;
import com.github.manasmods.tensura.block.SimpleBlock;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class BlocksTest {

    @Test
    void heartOresAndTheirBlockItemsAreRegisteredBesideTheirFragments() {
        TestKit.world();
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
}
