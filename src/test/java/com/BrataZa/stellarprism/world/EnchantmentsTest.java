/*
 * Tests the mod's enchantments by engraving each one on a stack in the player's main hand and
 * letting the player hit or kill a vindicator in a fresh TestKit.world(). armed() builds the
 * shared setup, and kill() adds a fixed loot table and collects what drops. The assertions read
 * the mob's and the player's health, the dropped stacks, the held stack's tag and the item's
 * display name.
 */
package com.BrataZa.stellarprism.world;

import com.BrataZa.stellarprism.TestKit;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import example.StellarPrismExample.Loaded;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.BrataZa.stellarprism.TestKit.MOB;
import static org.junit.jupiter.api.Assertions.*;

/** The mod's enchantments, engraved on the player's main-hand stack, acting when the player hits or kills a mob. */
class EnchantmentsTest {
    /**
     * Resolves the path under the mod's namespace through TestKit.id and looks it up in Forge's
     * enchantment registry.
     */
    private static Enchantment ench(String path) {
        return ForgeRegistries.ENCHANTMENTS.getValue(TestKit.id(path));
    }

    /** A mob with the given health (max 100) next to the player, who holds a prism shard engraved with the enchantment. */
    private static Vindicator armed(Loaded w, String enchantment, int level, float health) {
        ItemStack weapon = new ItemStack(TestKit.item("prism_shard"));
        // Engraves the stack before it goes into the main hand, so the player holds the engraved
        // copy.
        EngravingEnchantment.engrave(weapon, ench(enchantment), level);
        w.player().m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, weapon);
        Vindicator mob = MOB.m_20615_(w.level());
        // Max health is raised to 100 before health is set, because a living entity's health is
        // clamped to its max health and a lower max would cap the value passed in.
        mob.m_21051_(Attributes.f_22276_).m_22100_(100);
        mob.m_21153_(health);
        // Places the mob near the origin, inside the 20-block box that kill() searches for dropped
        // items.
        mob.m_6034_(0, 64, 1);
        w.level().m_7967_(mob);
        return mob;
    }

    @Test
    void everyAttunementAddsTwoDamagePerLevelOnAHit() {
        // Each id runs in its own world at level 1 against a 100 HP mob. The expected 97 is 100
        // minus 1 for the bare hit and 2 × 1 for the attunement.
        for (String id : List.of("flame_attunement", "earth_attunement", "water_attunement", "sound_attunement", "space_attunement",
                "wind_attunement", "dark_attunement", "light_attunement", "gravity_attunement", "lightning_attunement",
                "corrupt_attunment", "primordial_attunement")) {
            Loaded w = TestKit.world();
            Vindicator mob = armed(w, id, 1, 100);
            w.player().m_5706_(mob);
            assertEquals(97.0F, mob.m_21223_(), id); // 1 from the fist, 2 from the attunement
        }
    }

    @Test
    void attunementDamageScalesWithTheEngravedLevel() {
        Loaded w = TestKit.world();
        // At level 10 the attunement adds 2 × 10 = 20, so the mob goes from 100 to 100 − 1 − 20 =
        // 79.
        Vindicator mob = armed(w, "lightning_attunement", 10, 100);
        w.player().m_5706_(mob);
        assertEquals(79.0F, mob.m_21223_());
    }

    @Test
    void tamaEngravingHealsTheAttackerAFifthOfTheirAttackDamage() {
        Loaded w = TestKit.world();
        Vindicator mob = armed(w, "tama_engraving", 1, 100);
        // An attack damage of 10 drives both checks. The mob drops from 100 to 90, and the player
        // heals a fifth of 10, going from 10 to 12. The player starts below full health so the
        // heal is not lost to the cap.
        w.player().m_21051_(Attributes.f_22281_).m_22100_(10);
        w.player().m_21153_(10);
        w.player().m_5706_(mob);
        assertEquals(90.0F, mob.m_21223_());
        assertEquals(12.0F, w.player().m_21223_());
    }

    /** The player kills the mob with one blow; the mob's loot table always drops the given stacks. Returns the dropped items. */
    private static List<ItemStack> kill(Loaded w, Vindicator mob, ItemStack... loot) {
        // Adds each given stack to a new table, which the javadoc above says always drops them.
        LootTable table = new LootTable();
        for (ItemStack stack : loot) table.standInAdd(stack);
        // Registers the table under the mob's own loot table id in the server's loot tables, so
        // the kill rolls this table instead of the vindicator's.
        w.level().m_7654_().m_129898_().standInPut(mob.m_5743_(), table);
        w.player().m_5706_(mob);
        // The mob comes from armed() at 1 HP, so one blow must kill it; otherwise nothing would
        // drop.
        assertFalse(mob.m_6084_());
        // Every item entity in a 20 × 20 × 20 box around the origin counts, whatever spawned it.
        return w.level().m_6443_(ItemEntity.class, new AABB(-10, 54, -10, 10, 74, 10), e -> true).stream().map(ItemEntity::m_32055_).toList();
    }

    @Test
    void luckyBreakRollsTheVictimsLootLuckTimesLevelTimesAtLeastOnce() {
        Loaded w = TestKit.world();
        // With luck 1.5 at level 2 the table rolls 1.5 × 2 = 3 times, giving 3 stacks. The second
        // world keeps the default luck, so luck × level gives no rolls, yet the minimum of one
        // roll still drops 1 stack.
        w.player().m_21051_(Attributes.f_22286_).m_22100_(1.5);
        assertEquals(3, kill(w, armed(w, "lucky_break", 2, 1), new ItemStack(TestKit.item("prism_shard"))).size());
        Loaded unlucky = TestKit.world();
        assertEquals(1, kill(unlucky, armed(unlucky, "lucky_break", 1, 1), new ItemStack(TestKit.item("prism_shard"))).size());
    }

    @Test
    void memoryHunterRollsForMemoryItemsOnlyWithALevelScaledChance() {
        Loaded w = TestKit.world();
        Vindicator mob = armed(w, "memory_hunter", 3, 1);
        w.level().f_46441_.m_188584_(19311); // the first six rolls lie in 0.25..0.45: under level 3's 50 %
        // The table holds both a memory item and a shard, but only the memory item is expected to
        // drop.
        List<ItemStack> drops = kill(w, mob, new ItemStack(TestKit.item("world_memory")), new ItemStack(TestKit.item("prism_shard")));
        assertEquals(1, drops.size());
        assertSame(TestKit.item("world_memory"), drops.get(0).m_41720_());
        Loaded low = TestKit.world();
        Vindicator other = armed(low, "memory_hunter", 1, 1);
        low.level().f_46441_.m_188584_(19311); // and over level 1's 20 %
        // This table holds only the memory item, and with the same seed at level 1 nothing drops
        // at all.
        assertTrue(kill(low, other, new ItemStack(TestKit.item("world_memory"))).isEmpty());
    }

    @Test
    void starpowerEngravingMakesTheHeldStackChargeForStarpower() {
        Loaded w = TestKit.world();
        armed(w, "starpower_engraving", 1, 100);
        // The engraved stack must count one hold tick per level tick: three ticks give 3, read as
        // a long from the stack's tag.
        TestKit.tick(w.level(), 3);
        assertEquals(3L, w.player().m_21205_().m_41783_().m_128454_("starpowerHoldTicks"));
    }

    @Test
    void zepherEngravingPrefixesTheWindFistsName() {
        // The world is built only for its setup; the returned value is unused.
        TestKit.world();
        ItemStack fists = new ItemStack(TestKit.item("wind_fists"));
        // The prefix, including its leading formatting code, must be absent before engraving and
        // present after it.
        assertFalse(fists.m_41786_().getString().startsWith("§2Zepher's "));
        EngravingEnchantment.engrave(fists, ench("zepher_engraving"), 1);
        assertTrue(fists.m_41786_().getString().startsWith("§2Zepher's "));
    }
}
