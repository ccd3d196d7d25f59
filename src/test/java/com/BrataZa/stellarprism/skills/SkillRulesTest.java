/*
 * Exercises the rules that gate skill use: which races may toggle a form skill, worn armor forcing
 * an armor skill off, cooldowns, magicule and aura costs, EP thresholds, boost stacking and the
 * Shinning Goddess block and counter. Most tests build a fresh world and use dev to give a player
 * a race, 1000 base and current magicule and aura, and a chosen EP. They then learn or switch on a
 * skill and drive it through SkillKeys presses, toggles and holds. Results are read back as armor
 * or attack values, instance state such as toggle and cooldown, effects and sent messages, with
 * TestKit.tick advancing the level where a rule only acts on a tick.
 */
package com.BrataZa.stellarprism.skills;

import com.BrataZa.stellarprism.TestKit;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.BrataZa.stellarprism.ability.skill.intrinsic.FinalIntrinsics.ShinningGoddess;
import net.minecraft.world.damagesource.DamageSource;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.util.attribute.TensuraAttributeHelper;
import example.StellarPrismExample.Loaded;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static com.BrataZa.stellarprism.TestKit.on;
import static com.BrataZa.stellarprism.TestKit.said;
import static org.junit.jupiter.api.Assertions.*;

class SkillRulesTest {

    /** Dev of a fresh world with the race stored, 1000 base/current magicule and aura, and the EP. */
    static ServerPlayer dev(Loaded w, String race, double ep) {
        ServerPlayer p = w.player();
        TensuraPlayerCapability.setRace(p, TestKit.race(race));
        ITensuraPlayerCapability cap = TensuraPlayerCapability.get(p);
        cap.setBaseMagicule(1000, p);
        cap.setBaseAura(1000, p);
        cap.setMagicule(1000);
        cap.setAura(1000);
        // EP is set directly rather than derived from the pools above, so each test can choose any
        // EP independently of the 1000 magicule and aura.
        TensuraEPCapability.setEP(p, ep);
        return p;
    }

    /**
     * Reads the final armor value including every modifier, so tests compare it to a baseline
     * taken before the skill was switched on.
     */
    static double armor(Player p) {
        return p.m_21133_(Attributes.f_22284_); // getAttributeValue(ARMOR)
    }

    /**
     * Each row gives a skill id, the space-separated races allowed to toggle it, and one race that
     * must be refused; for example star_power works only for star_power_race and is refused for
     * super_slime_ultimate_race.
     */
    @ParameterizedTest
    @CsvSource({
            "crimson_armor, crimson_armor_race black_crimson_armor_race crimson_corruption_lord crimson_true_corruption_lord, corrupt_armor_race",
            "black_crimson_armor, black_crimson_armor_race crimson_corruption_lord crimson_true_corruption_lord, crimson_armor_race",
            "corruption_armor, corrupt_armor_race full_corrupt_armor_race black_corrupt_armor_race corruption_corruption_lord corruption_true_corruption_lord, crimson_armor_race",
            "full_corruption_armor, full_corrupt_armor_race black_corrupt_armor_race corruption_corruption_lord corruption_true_corruption_lord, corrupt_armor_race",
            "black_corruption_armor, black_corrupt_armor_race corruption_corruption_lord corruption_true_corruption_lord, full_corrupt_armor_race",
            "black_rose_armor, black_rose_armor_race rose_corruption_lord rose_true_corruption_lord ultimate_empress, crimson_armor_race",
            "corruption_lord_armor, crimson_corruption_lord corruption_corruption_lord rose_corruption_lord corruption_lord_luna tcl_luna, corruption_true_corruption_lord",
            "true_corruption_lord_armor, crimson_true_corruption_lord corruption_true_corruption_lord rose_true_corruption_lord tcl_luna, corruption_corruption_lord",
            "super_slime, super_slime_race godly_super_slime_race godly_super_slime_ultra_race super_slime_ultimate_race shinning_goddess_race star_power_race, bio_slime_race",
            "godly_super_slime, godly_super_slime_race godly_super_slime_ultra_race super_slime_ultimate_race shinning_goddess_race star_power_race, super_slime_race",
            "godly_super_slime_ultra, godly_super_slime_ultra_race super_slime_ultimate_race shinning_goddess_race star_power_race, godly_super_slime_race",
            "super_slime_ultimate, super_slime_ultimate_race shinning_goddess_race star_power_race, godly_super_slime_ultra_race",
            "star_power, star_power_race, super_slime_ultimate_race"})
    void onlyListedRacesToggleAndStayToggledAfterATick(String id, String listed, String unlisted) {
        // Each listed race gets its own world and player, so a toggle left on for one race cannot
        // carry into the next check.
        for (String race : listed.split(" ")) {
            Loaded w = TestKit.world();
            ServerPlayer p = dev(w, race, 1000);
            ManasSkillInstance i = TestKit.learn(p, id);
            assertTrue(SkillKeys.toggle(p, TestKit.skill(id)), race);
            // One tick lets any per-tick race check run; the toggle must survive it, not merely be
            // accepted.
            TestKit.tick(w.level(), 1);
            assertTrue(i.isToggled(), race);
        }
        ServerPlayer p = dev(TestKit.world(), unlisted, 1000);
        ManasSkillInstance i = TestKit.learn(p, id);
        // For the unlisted race both the returned value and the instance's flag must be false.
        assertFalse(SkillKeys.toggle(p, TestKit.skill(id)));
        assertFalse(i.isToggled());
    }

    @Test
    void wornArmorForcesAnArmorSkillOffAndRefusesItsToggle() {
        Loaded w = TestKit.world();
        ServerPlayer p = dev(w, "crimson_armor_race", 1000);
        double a0 = armor(p);
        ManasSkillInstance i = on(p, "crimson_armor");
        // Adds +3 armor under TensuraAttributeHelper's slot-0 armor UUID, which this test treats
        // as a worn armor piece.
        p.m_21051_(Attributes.f_22284_).m_22118_(new AttributeModifier(TensuraAttributeHelper.ARMOR_MODIFIER_UUID_PER_SLOT.get(0),
                "worn", 3, AttributeModifier.Operation.ADDITION)); // addTransientModifier
        TestKit.tick(w.level(), 1);
        assertFalse(i.isToggled());
        assertTrue(said(p, "stellarprism.skill.req.off"));
        // After the tick only the +3 remains above a0, so the skill's own armor bonus left
        // together with its toggle.
        assertEquals(a0 + 3, armor(p), 1e-9);
        // Toggling back on is refused while that modifier is still present.
        assertFalse(SkillKeys.toggle(p, TestKit.skill("crimson_armor")));
    }

    @Test
    void armorBurstDrainsAuraAndEndsAtTheFloorKeepingTheToggle() {
        Loaded w = TestKit.world();
        ServerPlayer p = dev(w, "crimson_armor_race", 200_000);
        double a0 = armor(p);
        ManasSkillInstance i = on(p, "crimson_armor");
        assertTrue(SkillKeys.press(p, TestKit.skill("crimson_armor")));
        TestKit.tick(w.level(), 2);
        // Two ticks of burst must take at least 30 aura from the starting 1000.
        assertTrue(TensuraPlayerCapability.getAura(p) <= 970);
        // Dropping aura to 100 puts it at the floor named by the test, so the next tick ends the
        // burst.
        TensuraPlayerCapability.setAura(p, 100);
        TestKit.tick(w.level(), 1);
        assertTrue(said(p, "stellarprism.skill.crimson_armor.not_crimson"));
        // Armor settles at a0 + 40 and the skill stays toggled, so ending the burst does not end
        // the toggle.
        assertEquals(a0 + 40, armor(p), 1e-9);
        assertTrue(i.isToggled());
    }

    @Test
    void aPressOnCooldownIsRefusedUntilTheCooldownRunsOut() {
        Loaded w = TestKit.world();
        ServerPlayer p = dev(w, "shinning_goddess_race", 1000);
        ManasSkill s = TestKit.skill("shinning_goddess");
        ManasSkillInstance i = TestKit.learn(p, "shinning_goddess");
        assertTrue(SkillKeys.press(p, s));
        // Pressed again at once, the skill is refused because its cooldown is already running.
        assertFalse(SkillKeys.press(p, s));
        assertTrue(p.m_21023_(TensuraMobEffects.FUTURE_VISION.get())); // hasEffect
        // 120 * 20 ticks is 120 seconds at 20 ticks a second; by then the cooldown is 0 and the
        // future-vision effect has ended.
        TestKit.tick(w.level(), 120 * 20);
        assertEquals(0, i.getCoolDown());
        assertFalse(p.m_21023_(TensuraMobEffects.FUTURE_VISION.get()));
        assertTrue(SkillKeys.press(p, s));
        assertTrue(p.m_21023_(TensuraMobEffects.FUTURE_VISION.get()));

        // A second case in its own world uses an armor burst, whose cooldown reads 180 right after
        // the press.
        ServerPlayer lord = dev(TestKit.world(), "corruption_corruption_lord", 2_000_000);
        ManasSkillInstance armor = on(lord, "corruption_lord_armor");
        assertTrue(SkillKeys.press(lord, TestKit.skill("corruption_lord_armor")));
        assertEquals(180, armor.getCoolDown());
        double burst = armor(lord);
        // The refused press must also leave armor unchanged, so a burst cannot be stacked while
        // cooling down.
        assertFalse(SkillKeys.press(lord, TestKit.skill("corruption_lord_armor")));
        assertEquals(burst, armor(lord), 1e-9);
    }

    @Test
    void magiculeAndAuraCostsRefuseAPressWhenShort() {
        ServerPlayer p = dev(TestKit.world(), "corruption_corruption_lord", 1000);
        // Mode 2 of the haki skill is used, and 99 magicule is short of what it costs.
        TestKit.learn(p, "corruption_lord_haki").setMode(2);
        TensuraPlayerCapability.setMagicule(p, 99);
        // The press itself is accepted; the refusal shows only as no HAKI_COAT, the lack_magicule
        // message and magicule still at 99.
        assertTrue(SkillKeys.press(p, TestKit.skill("corruption_lord_haki")));
        assertFalse(p.m_21023_(TensuraMobEffects.HAKI_COAT.get()));
        assertTrue(said(p, "tensura.skill.lack_magicule"));
        assertEquals(99, TensuraPlayerCapability.getMagicule(p), 1e-9);

        ServerPlayer armored = dev(TestKit.world(), "crimson_armor_race", 200_000);
        double a0 = armor(armored);
        on(armored, "crimson_armor");
        // Aura of 100 is too little for the burst, so the press only sends a message and armor
        // stays at the toggled a0 + 40.
        TensuraPlayerCapability.setAura(armored, 100);
        SkillKeys.press(armored, TestKit.skill("crimson_armor"));
        assertTrue(said(armored, "stellarprism.skill.corruption_armor.not_corruption"));
        assertEquals(a0 + 40, armor(armored), 1e-9);

        Loaded w = TestKit.world();
        ServerPlayer slime = dev(w, "super_slime_race", 1000);
        ManasSkillInstance form = TestKit.learn(slime, "super_slime");
        assertTrue(SkillKeys.toggle(slime, TestKit.skill("super_slime")));
        // Attack is read while the form is on, so the check below shows the short-aura press added
        // nothing.
        double attack = slime.m_21133_(Attributes.f_22281_);
        TensuraPlayerCapability.setAura(slime, 100);
        SkillKeys.press(slime, TestKit.skill("super_slime"));
        assertTrue(said(slime, "stellarprism.skill.bio_slime.super"));
        assertEquals(attack, slime.m_21133_(Attributes.f_22281_), 1e-9);
        // One tick after the short-aura press the form is off.
        TestKit.tick(w.level(), 1);
        assertFalse(form.isToggled());
    }

    @Test
    void trueCorruptionLordArmorBurstsFrom250000EpCappedAt1000000AndHeals() {
        // EP of 249,999 is one below the 250,000 start named by the test, so the press leaves
        // armor unchanged.
        ServerPlayer weak = dev(TestKit.world(), "corruption_true_corruption_lord", 249_999);
        on(weak, "true_corruption_lord_armor");
        double a0 = armor(weak);
        SkillKeys.press(weak, TestKit.skill("true_corruption_lord_armor"));
        assertEquals(a0, armor(weak), 1e-9);

        // 5,000,000 EP is well past the 1,000,000 cap named by the test, so the +20 checked below
        // is the capped burst.
        ServerPlayer p = dev(TestKit.world(), "corruption_true_corruption_lord", 5_000_000);
        ManasSkillInstance i = on(p, "true_corruption_lord_armor");
        double toggled = armor(p);
        // Health is dropped to 1 so that the heal back to maximum is visible.
        p.m_21153_(1); // setHealth
        assertTrue(SkillKeys.press(p, TestKit.skill("true_corruption_lord_armor")));
        assertEquals(toggled + 20, armor(p), 1e-9);
        assertEquals(p.m_21233_(), p.m_21223_(), 1e-6); // health back to max
        assertEquals(180, i.getCoolDown());
    }

    @Test
    void corruptionDriveBoostLevelGrowsWithEachBoostAndRaisesTheToggleArmor() {
        Loaded w = TestKit.world();
        // A very large EP keeps EP from gating any boost.
        ServerPlayer p = dev(w, "corrupt_slime_race", 1e9);
        double a0 = armor(p);
        ManasSkill s = TestKit.skill("corruption_drive");
        ManasSkillInstance i = TestKit.learn(p, "corruption_drive");
        TestKit.tick(w.level(), 2);
        assertTrue(SkillKeys.press(p, s));
        // 6 * 20 ticks, six seconds, pass between the two boosts.
        TestKit.tick(w.level(), 6 * 20);
        assertTrue(SkillKeys.press(p, s));
        // Two boosts give boostLevel 2 in the instance tag.
        assertEquals(2, i.getOrCreateTag().m_128451_("boostLevel"));
        assertTrue(said(p, "stellarprism.skill.corruption_drive.boost"));
        TestKit.tick(w.level(), 6 * 20);
        assertTrue(SkillKeys.toggle(p, s));
        // With boostLevel at 2, turning the toggle on gives a0 + 45.
        assertEquals(a0 + 45, armor(p), 1e-9);
    }

    @Test
    void shinningGoddessInSlotBlocksWeakerAttackersForMagiculeAndItsHeldStanceReflects() {
        Loaded w = TestKit.world();
        // p has EP 1000; weak has 100 and strong 2000, one below and one above it.
        ServerPlayer p = dev(w, "shinning_goddess_race", 1000), weak = other(w, "Weak", 100), strong = other(w, "Strong", 2000);
        ManasSkill s = TestKit.skill("shinning_goddess");
        ManasSkillInstance i = TestKit.learn(p, "shinning_goddess");
        // The block is tested with the skill put in slot 0.
        TensuraSkillCapability.setSkillInSlot(p, s, 0);
        float h = p.m_21223_(); // getHealth
        p.m_6469_(DamageSource.m_19344_(weak), 4); // hurt by a player attack
        assertEquals(h, p.m_21223_(), 1e-6);
        // The blocked hit of 4 costs 100 of p's 1000 magicule and no health.
        assertEquals(900, TensuraPlayerCapability.getMagicule(p), 1e-9);
        p.m_6469_(DamageSource.m_19344_(strong), 4);
        // The stronger attacker is not blocked, and p takes the full 4.
        assertEquals(h - 4, p.m_21223_(), 1e-6);
        i.setMode(2);
        // Mode 2 and a hold raise the full counter stance.
        assertTrue(SkillKeys.hold(p, s, 0));
        assertTrue(ShinningGoddess.hasFullCounter(p));
        p.m_6469_(DamageSource.m_19344_(weak), 4);
        // The returned hit leaves weak 6 below its maximum; the counter then goes on a 30 cooldown
        // and is gone after this one return.
        assertEquals(weak.m_21233_() - 6, weak.m_21223_(), 1e-6);
        assertEquals(30, i.getCoolDown());
        assertFalse(ShinningGoddess.hasFullCounter(p));
    }

    @Test
    void twoHeldShinningGoddessCountersEndAfterOneReturnEach() {
        Loaded w = TestKit.world();
        // q gets the same race and skill so that both players hold a counter at once.
        ServerPlayer p = dev(w, "shinning_goddess_race", 1000), q = other(w, "Q", 1000);
        TensuraPlayerCapability.setRace(q, TestKit.race("shinning_goddess_race"));
        ManasSkill s = TestKit.skill("shinning_goddess");
        ManasSkillInstance i = TestKit.learn(p, "shinning_goddess"), j = TestKit.learn(q, "shinning_goddess");
        i.setMode(2);
        j.setMode(2);
        assertTrue(SkillKeys.hold(p, s, 0));
        assertTrue(SkillKeys.hold(q, s, 0));
        // Both counters fire once and go on the 30 cooldown, and q ends at full health, so the
        // returned hit does not land on q.
        p.m_6469_(DamageSource.m_19344_(q), 4);
        assertEquals(30, i.getCoolDown());
        assertEquals(30, j.getCoolDown());
        assertEquals(q.m_21233_(), q.m_21223_(), 1e-6);
    }

    /**
     * Spawns a second player with TestKit.other and sets its EP directly, the value the Shinning
     * Goddess block compares against.
     */
    static ServerPlayer other(Loaded w, String name, double ep) {
        ServerPlayer o = TestKit.other(w, name);
        TensuraEPCapability.setEP(o, ep);
        return o;
    }
}
