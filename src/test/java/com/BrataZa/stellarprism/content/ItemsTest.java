/*
 * Exercises the mod's consumable and usable items on a player from a freshly loaded world, going
 * through stack calls rather than calling item code directly. The helpers read the per-item used
 * statistic, eat from a stack of a chosen size, and put an item in the main hand and use it. The
 * tests cover shard effects, choco's magicule, aura and health changes, and config-driven essence
 * gains with the bonus message sent while one is carried. They also cover the skill-granting
 * books, the monkey spin rotation and the one-time schematic unlock.
 */
package com.BrataZa.stellarprism.content;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.BrataZa.stellarprism.item.ChocoItem;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.smithing.SmithingCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import example.StellarPrismExample.Loaded;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

import static com.BrataZa.stellarprism.TestKit.item;
import static org.junit.jupiter.api.Assertions.*;

class ItemsTest {

    /**
     * Each test expects this count to be exactly 1 after one use, so incrementing the statistic is
     * part of what every item must do.
     */
    private static int used(Player p, Item item) {
        return p.getStatsCounter().m_13015_(Stats.f_12982_.m_12902_(item));
    }

    /**
     * Returns the stack left after eating; with a count of 2 and one item eaten, the first test
     * expects 1 to remain.
     */
    private static ItemStack eat(Player p, String id, int count) {
        ItemStack stack = new ItemStack(item(id), count);
        return stack.m_41671_(p.f_19853_, p);
    }

    /**
     * Puts a single item in the main hand so that the use call and the later checks of the held
     * stack see the same item.
     */
    private static void use(Player p, String id) {
        p.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item(id)));
        p.m_21205_().m_41682_(p.f_19853_, p, InteractionHand.MAIN_HAND);
    }

    @Test
    void eatingAShardGivesItsEffectsAndCountsInItemUsed() {
        // Each row is an item id followed by the two effects it must give at 100 ticks; null marks
        // items checked only for being consumed and counted.
        Object[][] cases = {{"prism_shard", MobEffects.f_19615_, MobEffects.f_19614_},
                {"corruption_shard", TensuraMobEffects.CURSE.get(), MobEffects.f_19615_},
                {"heroes_spirit", MobEffects.f_19621_, MobEffects.f_19595_}, {"hero_shard", MobEffects.f_19621_, MobEffects.f_19595_},
                {"world_memory", MobEffects.f_19619_, MobEffects.f_19619_}, {"ruby_fragment", null, null},
                {"villainous_spirit", null, null}, {"wof_potion", null, null}};
        for (Object[] c : cases) {
            // A fresh player per case keeps one item's effects and statistics out of the next
            // item's checks.
            Player p = TestKit.world().player();
            ItemStack left = eat(p, (String) c[0], 2);
            assertEquals(1, left.m_41613_(), (String) c[0]);
            assertEquals(1, used(p, item((String) c[0])), (String) c[0]);
            for (int i = 1; i < 3; i++) {
                if (c[i] != null) assertEquals(100, p.m_21124_((MobEffect) c[i]).m_19557_(), c[0] + " effect " + i);
            }
        }
    }

    @Test
    void chocoAddsMagiculeAndAuraHealsAndRemovesCookedHealth() {
        Player p = TestKit.world().player();
        ITensuraPlayerCapability cap = TensuraPlayerCapability.get(p);
        cap.setBaseMagicule(1000, p);
        cap.setBaseAura(400, p);
        // Adds 10 under ChocoItem.COOK, so eating can be seen to remove that modifier while the
        // low health set next can be seen to heal.
        p.m_21051_(Attributes.f_22276_).m_22125_(new AttributeModifier(ChocoItem.COOK, "cook", 10, AttributeModifier.Operation.ADDITION));
        p.m_21153_(3);
        eat(p, "choco", 1);
        // Both pools rise by 250 from their starting 1000 and 400, and current equals base
        // afterwards, so the item must change current values as well as base values.
        assertEquals(1250, cap.getBaseMagicule(), 1e-6);
        assertEquals(1250, cap.getMagicule(), 1e-6);
        assertEquals(650, cap.getBaseAura(), 1e-6);
        assertEquals(650, cap.getAura(), 1e-6);
        assertEquals(20, p.m_21233_(), 1e-6);
        assertEquals(30, p.m_21223_(), 1e-6);
        assertEquals(1, used(p, item("choco")));
    }

    @Test
    void eachEssenceShowsThenAddsItsConfiguredFlatAndPercentEp() {
        StellarSkillConfig c = StellarSkillConfig.INSTANCE;
        List<Object[]> cases = List.of(new Object[]{"molecular_essence", c.MolecularEssenceFLAT, c.MolecularEssencePERCENT},
                new Object[]{"lunar_essence", c.LunarEssenceFLAT, c.LunarEssencePERCENT},
                new Object[]{"planetary_essence", c.PlanetaryEssenceFLAT, c.PlanetaryEssencePERCENT},
                new Object[]{"solar_essence", c.SolarEssenceFLAT, c.SolarEssencePERCENT},
                new Object[]{"galactic_essence", c.GalacticEssenceFLAT, c.GalacticEssencePERCENT},
                new Object[]{"universal_essence", c.UniversalEssenceFLAT, c.UniversalEssencePERCENT});
        for (Object[] e : cases) {
            Player p = TestKit.world().player();
            ITensuraPlayerCapability cap = TensuraPlayerCapability.get(p);
            cap.setBaseMagicule(3000, p);
            cap.setBaseAura(1000, p);
            ForgeConfigSpec.DoubleValue percent = (ForgeConfigSpec.DoubleValue) e[2];
            // The percent config is forced to 10 for the check and restored at the end of the
            // iteration; an assertion failure before that line leaves it at 10 for later tests.
            double old = percent.get();
            percent.set(10.0);
            // The expected gain is the flat config plus 10% of the 4000 total (3000 + 1000), so
            // flat + 400, split evenly between magicule and aura; with a flat of 600, each pool
            // gains 500.
            double gain = (((ForgeConfigSpec.DoubleValue) e[1]).get() + 400) / 2;
            // With the essence in inventory slot 0, one tick must make it send the full bonus,
            // gain * 2, as the player's newest message.
            p.m_150109_().f_35974_.set(0, new ItemStack(item((String) e[0])));
            TestKit.tick(p.f_19853_, 1);
            assertEquals("Current Bonus: " + (int) (gain * 2) + " EP", p.messages.get(p.messages.size() - 1).getString());
            eat(p, (String) e[0], 1);
            assertEquals(3000 + gain, cap.getBaseMagicule(), 1e-6, (String) e[0]);
            assertEquals(1000 + gain, cap.getAura(), 1e-6, (String) e[0]);
            assertEquals(1, used(p, item((String) e[0])), (String) e[0]);
            percent.set(old);
        }
    }

    @Test
    void booksGrantEachMissingUniqueOnceThenReportEmpty() {
        Object[][] books = {{"random_amulet", "stellarprism.skill.acquire.amulet", List.of(StellarUniqueSkills.WorldsCatalyst,
                StellarUniqueSkills.SpatialFlow, StellarUniqueSkills.HopesEmbrace, StellarUniqueSkills.PowerAssention,
                StellarUniqueSkills.TimeSpiral, StellarUniqueSkills.RealitySurge)},
                {"random_heartstone", "stellarprism.skill.acquire.heart", List.of(StellarUniqueSkills.Ruby, StellarUniqueSkills.Spinel,
                        StellarUniqueSkills.Onyx, StellarUniqueSkills.Opal, StellarUniqueSkills.Citrine, StellarUniqueSkills.Topaz,
                        StellarUniqueSkills.Jade, StellarUniqueSkills.Sugilite, StellarUniqueSkills.Aquamarine)}};
        // Each book gets a fresh player and is used once per unique skill in its list; every use
        // must consume the held book and send that book's acquire message.
        for (Object[] b : books) {
            Player p = TestKit.world().player();
            List<?> skills = (List<?>) b[2];
            for (int i = 0; i < skills.size(); i++) {
                use(p, (String) b[0]);
                assertTrue(p.m_21205_().m_41619_());
                assertEquals(b[1], p.messages.get(p.messages.size() - 1).getString());
            }
            for (Object s : skills) {
                ManasSkill skill = (ManasSkill) ((Supplier<?>) s).get();
                assertTrue(SkillUtils.hasSkill(p, skill), skill.toString());
                // Each granted skill must also carry a NoMagiculeCost tag set to true.
                assertTrue(SkillAPI.getSkillsFrom(p).getSkill(skill).orElseThrow().getOrCreateTag().m_128471_("NoMagiculeCost"));
            }
            // Once every listed skill is learned, one more use leaves the book in hand and sends
            // the empty message instead.
            use(p, (String) b[0]);
            assertFalse(p.m_21205_().m_41619_());
            assertEquals("stellarprism.skill.acquire.empty", p.messages.get(p.messages.size() - 1).getString());
        }
    }

    @Test
    void monkeySpinTurnsThePlayer() {
        Player p = TestKit.world().player();
        // Starting the rotation at 30, one use must leave -70, a change of -100.
        p.m_146922_(30);
        use(p, "monkey_spin");
        assertEquals(-70, p.m_146908_(), 1e-6);
    }

    @Test
    void schematicUnlocksOnceAndIsUsedUp() {
        Player p = TestKit.world().player();
        use(p, "schematic");
        assertTrue(SmithingCapability.getFrom(p).resolve().orElseThrow().hasSchematic(item("schematic")));
        assertTrue(p.m_21205_().m_41619_());
        assertEquals("tensura.schematic.unlocked", p.messages.get(0).getString());
        // A second schematic, once the schematic is already known, stays in hand at count 1 and
        // adds no message.
        use(p, "schematic");
        assertEquals(1, p.m_21205_().m_41613_());
        assertEquals(1, p.messages.size());
    }
}
