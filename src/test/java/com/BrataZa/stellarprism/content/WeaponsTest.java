/*
 * Checks the mod's weapons in a loaded test world by putting item stacks in a player's equipment
 * slots, dealing hits or using and swinging the items, then reading the target's health and
 * effects, the stack's enchantment levels and display name, or whether the stack emptied. The
 * target helper spawns a second player at 200 health so each hit can be read as a drop from 200,
 * and hold returns the stack it placed so later assertions can inspect it. Engravings and pair
 * bonuses are asserted only after TestKit.tick has run, so every test that depends on them ticks
 * before it checks or hits.
 */
package com.BrataZa.stellarprism.content;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.item.weapons.TerraBlade;
import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import example.StellarPrismExample.Loaded;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import static com.BrataZa.stellarprism.TestKit.effect;
import static com.BrataZa.stellarprism.TestKit.item;
import static org.junit.jupiter.api.Assertions.*;

class WeaponsTest {

    /**
     * Raises the max health base before setting health, so the health value of 200 fits within the
     * maximum and every hit can be measured from 200.
     */
    private static ServerPlayer target(Loaded w) {
        ServerPlayer t = new ServerPlayer(w.level(), "Target");
        w.level().m_7967_(t);
        t.m_21051_(Attributes.f_22276_).m_22100_(200);
        t.m_21153_(200);
        return t;
    }

    /**
     * Builds a one-item stack of the registered item, puts it in the slot and returns the same
     * reference, which the tests use for enchantment, name and emptiness checks.
     */
    private static ItemStack hold(Player p, EquipmentSlot slot, String id) {
        ItemStack stack = new ItemStack(item(id));
        p.m_8061_(slot, stack);
        return stack;
    }

    @Test
    void blackSlasherAndGoldenFiddleHitsAddTheirEffects() {
        Loaded w = TestKit.world();
        ServerPlayer t = target(w);
        hold(w.player(), EquipmentSlot.MAINHAND, "black_slasher_katana");
        TestKit.tick(w.level(), 1);
        // The hit comes after a tick so the engraved dark attunement is in place; 200 minus 91
        // minus 6 leaves 103 health, and the tolerance absorbs float rounding.
        w.player().m_5706_(t);
        assertEquals(200 - 91 - 6, t.m_21223_(), 1e-4); // +90 on the base 1, and 2 a level of its engraved dark attunement 3
        // Both effects from the katana hit are expected to last exactly 200 ticks.
        assertEquals(200, t.m_21124_(effect("anti_magic")).m_19557_());
        assertEquals(200, t.m_21124_(TensuraMobEffects.MAGIC_INTERFERENCE.get()).m_19557_());
        ItemStack fiddle = hold(w.player(), EquipmentSlot.MAINHAND, "golden_fiddle");
        // Twenty ticks give the fiddle time to be engraved with level 10 severance before its
        // level is read and before it strikes.
        TestKit.tick(w.level(), 20);
        assertEquals(10, fiddle.getEnchantmentLevel(TensuraEnchantments.SEVERANCE.get())); // engraved once taken in hand
        w.player().m_5706_(t);
        assertEquals(200, t.m_21124_(TensuraMobEffects.DISINTEGRATING.get()).m_19557_());
        // The fiddle stack is still in place after the hit.
        assertFalse(fiddle.m_41619_());
    }

    @Test
    void clawsAndFistsHitFiftyMoreWithAPairAndTakeTheirEngravedName() {
        // Each row holds an item id, the engraving that item takes, and the prefix its display
        // name must start with once engraved, formatting code included.
        Object[][] cases = {{"blood_claw", StellarEnchantments.TAMA_ENGRAVING, "§4Tama's "},
                {"wind_fists", StellarEnchantments.ZEPHER_ENGRAVING, "§2Zepher's "}};
        for (Object[] c : cases) {
            // Each case gets a fresh world so health and held items from the previous case don't
            // carry over.
            Loaded w = TestKit.world();
            ServerPlayer t = target(w);
            ItemStack main = hold(w.player(), EquipmentSlot.MAINHAND, (String) c[0]);
            w.player().m_5706_(t);
            // With a single claw or fist in hand, a hit removes 1 health, from 200 to 199.
            assertEquals(199, t.m_21223_(), 1e-6, (String) c[0]);
            hold(w.player(), EquipmentSlot.OFFHAND, (String) c[0]);
            // A second copy in the offhand forms the pair, and the ticks let the pair bonus apply
            // before the attack attribute is read.
            TestKit.tick(w.level(), 20);
            // The attack value is read after the pair is formed, so the expected loss is that
            // value plus 50; with a value of 1, health would go from 199 to 148.
            double hit = w.player().m_21133_(Attributes.f_22281_);
            w.player().m_5706_(t);
            assertEquals(199 - hit - 50, t.m_21223_(), 1e-6, (String) c[0]);
            // Before any engraving the name lacks the prefix.
            assertFalse(main.m_41786_().getString().startsWith((String) c[2]));
            // The table holds the registry object untyped, so it is cast back before enchanting
            // the main-hand stack at level 1.
            main.m_41663_(((net.minecraftforge.registries.RegistryObject<? extends net.minecraft.world.item.enchantment.Enchantment>) c[1]).get(), 1);
            assertTrue(main.m_41786_().getString().startsWith((String) c[2]), (String) c[0]);
        }
    }

    @Test
    void starpowerSwordEngravesItselfWhileCarried() {
        Loaded w = TestKit.world();
        ItemStack sword = new ItemStack(item("sword_of_starpower"));
        // The sword is placed at index 5 of the player's inventory list instead of being equipped
        // through hold, so one tick shows it engraves from being carried.
        w.player().m_150109_().f_35974_.set(5, sword);
        TestKit.tick(w.level(), 1);
        assertEquals(1, sword.getEnchantmentLevel(StellarEnchantments.STARPOWER_ENGRAVING.get()));
    }

    @Test
    void weaponsBreakOnUseOrSwingWithoutTheirTagSkillOrRace() {
        // Each row is a weapon id and the boolean tag key whose presence keeps that weapon intact.
        String[][] cases = {{"black_slasher_katana", "anti"}, {"sword_of_starpower", "starpower"}};
        for (String[] c : cases) {
            // Four combinations per weapon: tag absent or present, crossed with a use or a swing.
            for (boolean tagged : new boolean[]{false, true}) {
                for (boolean swing : new boolean[]{false, true}) {
                    Player p = TestKit.world().player();
                    // The fox race grants no ownership of either weapon, so only the tag decides
                    // the outcome.
                    TensuraPlayerCapability.setRace(p, TestKit.race("fox_race"));
                    ItemStack stack = hold(p, EquipmentSlot.MAINHAND, c[0]);
                    if (tagged) stack.m_41784_().m_128379_(c[1], true);
                    if (swing) p.m_21011_(InteractionHand.MAIN_HAND, true);
                    else stack.m_41682_(p.f_19853_, p, InteractionHand.MAIN_HAND);
                    // The stack survives exactly when it was tagged; for example, an untagged
                    // katana that is swung ends up empty.
                    assertEquals(tagged, !stack.m_41619_(), c[0] + " tagged=" + tagged + " swing=" + swing);
                }
            }
        }
        // Two ways to own the sword without a tag: the star power race, or another race plus the
        // learned star_power skill.
        Player racer = TestKit.world().player();
        TensuraPlayerCapability.setRace(racer, TestKit.race("star_power_race"));
        Player owner = TestKit.world().player();
        TensuraPlayerCapability.setRace(owner, TestKit.race("fox_race"));
        TestKit.learn(owner, "star_power");
        for (Player p : new Player[]{racer, owner}) {
            ItemStack stack = hold(p, EquipmentSlot.MAINHAND, "sword_of_starpower");
            // Each owner uses an untagged sword and must keep it.
            stack.m_41682_(p.f_19853_, p, InteractionHand.MAIN_HAND);
            assertFalse(stack.m_41619_());
        }
    }

    @Test
    void terraBladeEngravesOnlyATerraBladeInHand() {
        Player p = TestKit.world().player();
        ItemStack blade = new ItemStack(item("terra_blade"));
        ItemStack other = new ItemStack(item("black_slasher_katana"));
        // The same static engraving routine is called on a terra blade and on a katana with
        // identical remaining arguments.
        TerraBlade.applyEnchants(blade, ItemStack.f_41583_, p, EquipmentSlot.MAINHAND);
        TerraBlade.applyEnchants(other, ItemStack.f_41583_, p, EquipmentSlot.MAINHAND);
        // Only the blade is engraved: severance 5, primordial attunement 3 and tsukumogami 1.
        assertEquals(5, blade.getEnchantmentLevel(TensuraEnchantments.SEVERANCE.get()));
        assertEquals(3, blade.getEnchantmentLevel(StellarEnchantments.PRIMORDIAL_ATTUNMENT.get()));
        assertEquals(1, blade.getEnchantmentLevel(TensuraEnchantments.TSUKUMOGAMI.get()));
        // The katana gains no enchantments at all.
        assertFalse(other.m_41793_());
    }
}
