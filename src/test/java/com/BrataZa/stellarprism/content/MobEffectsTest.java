/*
 * Applies the mod's mob effects directly to a player, or to a plain vanilla mob, and checks
 * attribute values, messages, capability pools and follow-on effects while they run and after they
 * end. Effects are added with a duration in ticks and an amplifier, and time is advanced with
 * TestKit.tick. Durations of 2 or 3 ticks therefore expire within the 3 or 4 ticks advanced
 * afterwards. Some tests reuse one player across a loop, so each case relies on the previous
 * effect having fully ended.
 */
package com.BrataZa.stellarprism.content;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.effects.skills.gems.OpalAura;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import example.StellarPrismExample.Loaded;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

import static com.BrataZa.stellarprism.TestKit.MOB;
import static com.BrataZa.stellarprism.TestKit.effect;
import static org.junit.jupiter.api.Assertions.*;

class MobEffectsTest {

    /**
     * Duration is in ticks and amp is the zero-based amplifier, so amp 1 is the second level.
     */
    private static void add(Player p, String id, int ticks, int amp) {
        p.m_7292_(new MobEffectInstance(effect(id), ticks, amp));
    }

    private static double attr(Player p, Attribute a) {
        return p.m_21133_(a);
    }

    /**
     * Messages accumulate on the player, so only the newest one shows what the last effect sent.
     */
    private static String lastMessage(Player p) {
        return p.messages.get(p.messages.size() - 1).getString();
    }

    @Test
    void modifierEffectsChangeAttributesWhileActiveAndRemoveThemWhenTheyEnd() {
        // Each row is an effect id, the attribute it changes, and the value that attribute must
        // read while a 3-tick instance at amplifier 0 is active.
        Object[][] cases = {
                {"jade_bezerk", Attributes.f_22281_, 91.0}, {"tamaabsorption", Attributes.f_22281_, 101.0},
                {"aqua_protection", Attributes.f_22284_, 15.0}, {"topaz_blockade", Attributes.f_22285_, 7.0},
                {"topaz_blockades", Attributes.f_22281_, 49.0}, {"topaz_buffs", Attributes.f_22281_, 6.0},
                {"rubyboost", Attributes.f_22276_, 25.0}, {"energy_reload", Attributes.f_22284_, 100.0},
                {"ensnarement", Attributes.f_22279_, 0.0}, {"wof_boost", Attributes.f_22281_, 1.3}};
        for (Object[] c : cases) {
            Player p = TestKit.world().player();
            Attribute a = (Attribute) c[1];
            double before = attr(p, a);
            add(p, (String) c[0], 3, 0);
            assertEquals((double) c[2], attr(p, a), 1e-6, (String) c[0]);
            // Four ticks outlast the 3-tick duration, so the effect must be gone and the attribute
            // must be back to the value read before it was added.
            TestKit.tick(p.f_19853_, 4);
            assertFalse(p.m_21023_(effect((String) c[0])));
            assertEquals(before, attr(p, a), 1e-6, c[0] + " after");
        }
    }

    @Test
    void wofBoostScalesWithAmplifierGrantsFlightAndGamblersLuckMultipliesLuck() {
        Player p = TestKit.world().player();
        add(p, "wof_boost", 100, 1);
        add(p, "gamblers_luck", 100, 0);
        // At amplifier 1, wof_boost makes the attribute 1.6 times its base of 1.0, against 1.3 at
        // amplifier 0 in the table above; gamblers_luck multiplies the other attribute's base of
        // 2.0 by five.
        assertEquals(1.0 * 1.6, attr(p, Attributes.f_22281_), 1e-6);
        assertEquals(2.0 * 5, attr(p, Attributes.f_22286_), 1e-6);
        TestKit.tick(p.f_19853_, 1);
        // The ability flag is set only after a tick, and removing wof_boost clears it again at
        // once.
        assertTrue(p.m_150110_().f_35936_);
        p.m_21195_(effect("wof_boost"));
        assertFalse(p.m_150110_().f_35936_);
    }

    @Test
    void aurasAndPowerBuffsSendTheirMessageWhenTheyEnd() {
        String[] auras = {"rubyaura", "spinelaura", "opalaura", "onyxaura", "jadeaura", "aquamarineaura", "topazaura",
                "sugliteaura", "citrineaura"};
        // All nine auras and then power_buffs run on this one player in sequence, each checked by
        // the newest message.
        Loaded w = TestKit.world();
        Player p = w.player();
        for (String id : auras) {
            add(p, id, 2, 0);
            TestKit.tick(w.level(), 3);
            assertEquals("stellarprism.skill.mode.heartstone.deactive", lastMessage(p), id);
        }
        add(p, "power_buffs", 2, 0);
        TestKit.tick(w.level(), 3);
        assertEquals("stellarprism.skill.mode.power.deactivate", lastMessage(p));
        assertInstanceOf(OpalAura.class, effect("opalaura"));
    }

    @Test
    void aurasAndFormsEndOnAMobWithoutAPlayer() {
        Loaded w = TestKit.world();
        // A vindicator serves as a living target that is not a player, and each of these effects
        // must still expire after its 2 ticks.
        Vindicator mob = MOB.m_20615_(w.level());
        w.level().m_7967_(mob);
        for (String id : new String[]{"rubyaura", "spinelaura", "opalaura", "onyxaura", "jadeaura", "aquamarineaura",
                "topazaura", "sugliteaura", "citrineaura", "power_buffs", "black_form", "devil_union"}) {
            mob.m_7292_(new MobEffectInstance(effect(id), 2, 0));
            TestKit.tick(w.level(), 3);
            assertFalse(mob.m_21023_(effect(id)), id);
        }
    }

    @Test
    void sleepZeroesThenBuffsThenBlocks() {
        Loaded w = TestKit.world();
        Player p = w.player();
        add(p, "sleep", 2, 0);
        // Ensnarement ends after one tick while sleep still runs, which checks that sleep keeps
        // that attribute at zero instead of the ended effect restoring it.
        add(p, "ensnarement", 1, 0);
        assertEquals(0.0, attr(p, Attributes.f_22283_), 1e-9);
        TestKit.tick(w.level(), 1);
        assertEquals(0.0, attr(p, Attributes.f_22279_), 1e-9); // still asleep when the ensnarement ends
        TestKit.tick(w.level(), 1);
        // When sleep ends, it sends sleepover and grants sleep_buffs for 1200 ticks, raising the
        // attribute to 2.5; removing sleep_buffs then sends sleepblock, applies sleep_block for
        // 12000 ticks and returns the attribute to 1.0.
        assertEquals("stellarprism.skill.buu.sleepover", lastMessage(p));
        assertEquals(1200, p.m_21124_(effect("sleep_buffs")).m_19557_());
        assertEquals(2.5, attr(p, Attributes.f_22281_), 1e-6);
        p.m_21195_(effect("sleep_buffs"));
        assertEquals("stellarprism.skill.buu.sleepblock", lastMessage(p));
        assertEquals(12000, p.m_21124_(effect("sleep_block")).m_19557_());
        assertEquals(1.0, attr(p, Attributes.f_22281_), 1e-6);
    }

    @Test
    void blackFormAndDevilUnionMultiplyAndNoLongerClash() {
        Player p = TestKit.world().player();
        add(p, "black_form", 100, 0);
        // Alone, black_form gives 3 and devil_union gives 5; together they multiply to 15, and
        // removing either leaves only the other's factor.
        assertEquals(3.0, attr(p, Attributes.f_22281_), 1e-6);
        add(p, "devil_union", 100, 0);
        assertEquals(15.0, attr(p, Attributes.f_22281_), 1e-6);
        p.m_21195_(effect("black_form"));
        assertEquals(5.0, attr(p, Attributes.f_22281_), 1e-6);
        assertEquals("stellarprism.skill.blackform.return", lastMessage(p));
        p.m_21195_(effect("devil_union"));
        assertEquals(1.0, attr(p, Attributes.f_22281_), 1e-6);
    }

    @Test
    void foxWrathBoostsRefillsGrantsFlightAndHalvesOnEnd() {
        Loaded w = TestKit.world();
        Player p = w.player();
        TensuraPlayerCapability.get(p).setBaseMagicule(1000, p);
        TensuraPlayerCapability.get(p).setMagicule(0);
        // The maximum is read before the effect is added, so the expected values can be scaled
        // from it.
        double max = attr(p, TensuraAttributeRegistry.MAX_MAGICULE.get());
        add(p, "fox_wrath_effect", 20, 1);
        // At amplifier 1, the attribute gains a flat 240 over its base of 1.0, and the maximum
        // magicule is raised by half.
        assertEquals(1.0 + 240, attr(p, Attributes.f_22281_), 1e-6);
        assertEquals(max * 1.5, attr(p, TensuraAttributeRegistry.MAX_MAGICULE.get()), 1e-6);
        TestKit.tick(w.level(), 1);
        // One tick refills magicule to the raised maximum; when the 20-tick duration ends,
        // magicule drops to half of that, 0.75 of the original maximum, and the ability flag
        // clears.
        assertEquals(max * 1.5, TensuraPlayerCapability.getMagicule(p), 1e-6);
        assertTrue(p.m_150110_().f_35936_);
        TestKit.tick(w.level(), 20);
        assertEquals(max * 0.75, TensuraPlayerCapability.getMagicule(p), 1e-6);
        assertFalse(p.m_150110_().f_35936_);
    }

    @Test
    void hopeDrainAndStellarRegenHealEveryTwentyTicks() {
        Loaded w = TestKit.world();
        Player p = w.player();
        p.m_21153_(5);
        TensuraEPCapability.setSpiritualHealth(p, 0);
        // At amplifier 1, hope_drain adds 6 health (5 to 11) and 8 spiritual health on its first
        // tick, then nothing over the next 19 ticks, so it acts once per 20 ticks.
        add(p, "hope_drain", 40, 1);
        TestKit.tick(w.level(), 1);
        assertEquals(11.0, p.m_21223_(), 1e-6);
        assertEquals(8.0, TensuraEPCapability.getSpiritualHealth(p), 1e-6);
        TestKit.tick(w.level(), 19);
        assertEquals(11.0, p.m_21223_(), 1e-6);
        p.m_21195_(effect("hope_drain"));
        add(p, "stellar_regen", 20, 2);
        // At amplifier 2, stellar_regen adds 6 on its first tick, taking health from 11 to 17.
        TestKit.tick(w.level(), 1);
        assertEquals(17.0, p.m_21223_(), 1e-6);
    }

    @Test
    void redSprayDrainsMagiculeAndBloodDrainHurtsEachTick() {
        Loaded w = TestKit.world();
        Player p = w.player();
        TensuraPlayerCapability.setMagicule(p, 2000);
        add(p, "red_spray", 10, 0);
        // Two ticks of red_spray take magicule from 2000 to 1000.
        TestKit.tick(w.level(), 2);
        assertEquals(1000.0, TensuraPlayerCapability.getMagicule(p), 1e-6);
        // Health is set to 100 after this attribute change; one tick of blood_drain at amplifier 1
        // then leaves 60, a loss of 40.
        p.m_21051_(Attributes.f_22276_).m_22100_(100);
        p.m_21153_(100);
        add(p, "blood_drain", 10, 1);
        TestKit.tick(w.level(), 1);
        assertEquals(60.0, p.m_21223_(), 1e-6);
    }
}
