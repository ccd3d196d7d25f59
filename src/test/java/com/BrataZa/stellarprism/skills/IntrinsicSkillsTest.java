/*
 * Tests race-intrinsic skills on players set to their race, with base magicule 10,000, base aura
 * 1000, matching current values and a chosen EP. Each test toggles, presses or learns a skill,
 * then compares attributes, effects, aura, magicule, cooldowns or held items against values read
 * beforehand. Parameterized tables run the same steps for every armor skill and every slime form
 * with their expected numbers, and two tests add a second holder to show that one player's press
 * changes only that player's state.
 */
package com.BrataZa.stellarprism.skills;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.race.RaceHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import example.StellarPrismExample.Loaded;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.*;

class IntrinsicSkillsTest {

    /**
     * Current magicule and aura are set equal to their bases so drains and costs read as drops
     * from 10,000 and 1000.
     */
    static ServerPlayer player(Loaded w, String race, double ep) {
        ServerPlayer p = w.player();
        RaceHelper.setRace(p, TestKit.race(race), true);
        ITensuraPlayerCapability cap = TensuraPlayerCapability.get(p);
        cap.setBaseMagicule(10_000, p);
        cap.setBaseAura(1000, p);
        cap.setMagicule(10_000);
        cap.setAura(1000);
        TensuraEPCapability.setEP(p, ep);
        return p;
    }

    static double value(Player p, Attribute a) {
        return p.m_21133_(a); // getAttributeValue
    }

    /**
     * Columns are skill, race, EP, armor and toughness gained when switched on, and the burst a
     * press adds; crimson armor gives +40 and +7, then +52 and +13 after pressing.
     */
    @ParameterizedTest
    @CsvSource({
            "crimson_armor, crimson_armor_race, 200000, 40, 7, 12",
            "black_crimson_armor, black_crimson_armor_race, 400000, 48, 8, 16",
            "corruption_armor, corrupt_armor_race, 300000, 20, 2.5, 6",
            "full_corruption_armor, full_corrupt_armor_race, 400000, 24, 4, 12",
            "black_corruption_armor, black_corrupt_armor_race, 400000, 40, 7, 16",
            "black_rose_armor, black_rose_armor_race, 1000000, 48, 8, 30",
            "corruption_lord_armor, corruption_corruption_lord, 2000000, 56, 10, 16",
            "true_corruption_lord_armor, corruption_true_corruption_lord, 1000000, 56, 10, 20"})
    void armorSkillTogglesArmorAndPressBursts(String id, String race, double ep, double armor, double tough, double burst) {
        ServerPlayer p = player(TestKit.world(), race, ep);
        // Baselines are read before the skill is switched on, so the differences isolate the
        // skill.
        double a0 = value(p, Attributes.f_22284_), t0 = value(p, Attributes.f_22285_);
        TestKit.on(p, id);
        assertEquals(armor, value(p, Attributes.f_22284_) - a0, 1e-9);
        assertEquals(tough, value(p, Attributes.f_22285_) - t0, 1e-9);
        assertTrue(SkillKeys.press(p, TestKit.skill(id)));
        assertEquals(armor + burst, value(p, Attributes.f_22284_) - a0, 1e-9);
        // The burst adds its full value to armor and half of it to toughness.
        assertEquals(tough + burst / 2, value(p, Attributes.f_22285_) - t0, 1e-9);
    }

    /**
     * Columns are form, race, strength amplifier, multiplier increase on attack and the aura
     * drained over one tick; star power turns attack into 8 times its value, and godly super slime
     * leaves 969.96996997 aura.
     */
    @ParameterizedTest
    @CsvSource({
            "super_slime, super_slime_race, 1, 1.0, 20",
            "godly_super_slime, godly_super_slime_race, 2, 1.5, 30.03003003",
            "godly_super_slime_ultra, godly_super_slime_ultra_race, 3, 4.0, 71.42857143",
            "super_slime_ultimate, super_slime_ultimate_race, 4, 5.0, 100",
            "star_power, star_power_race, 4, 7.0, 100"})
    void slimeFormGivesStrengthAndPressMultipliesAttackDrainingAura(String id, String race, int amp, double mult, double drain) {
        Loaded w = TestKit.world();
        ServerPlayer p = player(w, race, 1000);
        ManasSkill s = TestKit.skill(id);
        ManasSkillInstance i = TestKit.learn(p, id);
        assertTrue(SkillKeys.toggle(p, s));
        assertEquals(amp, p.m_21124_(MobEffects.f_19600_).m_19564_()); // getEffect(DAMAGE_BOOST).getAmplifier
        AttributeInstance attack = p.m_21051_(Attributes.f_22281_);
        // The attack value is read after the toggle, so only the press's multiplier is measured.
        double before = attack.m_22135_();
        assertTrue(SkillKeys.press(p, s));
        assertEquals(before * (1 + mult), attack.m_22135_(), 1e-9);
        TestKit.tick(w.level(), 1);
        assertTrue(i.isToggled());
        assertEquals(1000 - drain, TensuraPlayerCapability.getAura(p), 1e-6);
        assertTrue(SkillKeys.toggle(p, s)); // toggled off and on: the bonus and its drain went with the form
        assertTrue(SkillKeys.toggle(p, s));
        // After toggling off and on, attack is back to its pre-press value, and the next tick
        // drains nothing more.
        assertEquals(before, attack.m_22135_(), 1e-9);
        TestKit.tick(w.level(), 1);
        assertEquals(1000 - drain, TensuraPlayerCapability.getAura(p), 1e-6);
        assertTrue(SkillKeys.press(p, s));
        // Setting aura to 100 with the press active shows the low-aura cutoff also removes the
        // attack bonus.
        TensuraPlayerCapability.setAura(p, 100); // at a tenth of base aura onTick switches the form off
        TestKit.tick(w.level(), 1);
        assertFalse(i.isToggled());
        assertEquals(before, attack.m_22135_(), 1e-9);
    }

    /**
     * Same armor rows; only the burst column is needed to check the second holder.
     */
    @ParameterizedTest
    @CsvSource({
            "crimson_armor, crimson_armor_race, 200000, 12",
            "black_crimson_armor, black_crimson_armor_race, 400000, 16",
            "corruption_armor, corrupt_armor_race, 300000, 6",
            "full_corruption_armor, full_corrupt_armor_race, 400000, 12",
            "black_corruption_armor, black_corrupt_armor_race, 400000, 16",
            "black_rose_armor, black_rose_armor_race, 1000000, 30",
            "corruption_lord_armor, corruption_corruption_lord, 2000000, 16",
            "true_corruption_lord_armor, corruption_true_corruption_lord, 1000000, 20"})
    void armorBurstOfOneHolderLeavesAnotherHoldersPressItsOwn(String id, String race, double ep, double burst) {
        Loaded w = TestKit.world();
        // The second player gets the same race, base aura, aura and EP, so its own press can
        // afford the burst.
        ServerPlayer p = player(w, race, ep), o = TestKit.other(w, "Other");
        RaceHelper.setRace(o, TestKit.race(race), true);
        TensuraPlayerCapability.get(o).setBaseAura(1000, o);
        TensuraPlayerCapability.setAura(o, 1000);
        TensuraEPCapability.setEP(o, ep);
        TestKit.on(p, id);
        TestKit.on(o, id);
        // Read after both switch on but before either presses, so the expected rise of the burst,
        // for example 12 for crimson armor, comes only from the second holder's own press.
        double a0 = value(o, Attributes.f_22284_);
        assertTrue(SkillKeys.press(p, TestKit.skill(id)));
        assertTrue(SkillKeys.press(o, TestKit.skill(id))); // the other holder's press starts its own burst
        assertEquals(a0 + burst, value(o, Attributes.f_22284_), 1e-9);
    }

    @ParameterizedTest
    @CsvSource({
            "super_slime, super_slime_race",
            "godly_super_slime, godly_super_slime_race",
            "godly_super_slime_ultra, godly_super_slime_ultra_race",
            "super_slime_ultimate, super_slime_ultimate_race",
            "star_power, star_power_race"})
    void slimeFormPressDrainsOnlyThePressersAura(String id, String race) {
        Loaded w = TestKit.world();
        // Both holders toggle the form, but only the first presses.
        ServerPlayer p = player(w, race, 1000), o = TestKit.other(w, "Other");
        RaceHelper.setRace(o, TestKit.race(race), true);
        TensuraPlayerCapability.get(o).setBaseAura(1000, o);
        TensuraPlayerCapability.setAura(o, 1000);
        ManasSkill s = TestKit.skill(id);
        TestKit.learn(p, id);
        TestKit.learn(o, id);
        assertTrue(SkillKeys.toggle(p, s));
        assertTrue(SkillKeys.toggle(o, s));
        assertTrue(SkillKeys.press(p, s));
        TestKit.tick(w.level(), 1);
        assertEquals(1000, TensuraPlayerCapability.getAura(o), 1e-6); // the other holder did not press
    }

    @Test
    void starPowerMode2PutsTheStarSwordInTheEmptyHandFor80PercentOfBaseMagicule() {
        // Base magicule is 10,000, so a mode 2 press costs 8000 and leaves 2000.
        ServerPlayer p = player(TestKit.world(), "star_power_race", 1000);
        ManasSkillInstance i = TestKit.learn(p, "star_power");
        i.setMode(2);
        assertTrue(SkillKeys.press(p, TestKit.skill("star_power")));
        assertSame(TestKit.item("sword_of_starpower"), p.m_21205_().m_41720_()); // getMainHandItem().getItem
        CompoundTag tag = p.m_21205_().m_41783_(); // getTag
        // The summoned sword carries the starpower tag that keeps it intact when used or swung.
        assertTrue(tag.m_128471_("starpower"));
        assertEquals(2000, TensuraPlayerCapability.getMagicule(p), 1e-9);
        SkillKeys.press(p, TestKit.skill("star_power")); // 2000 left, 8000 asked
        // The second press can't afford another 8000, so no sword appears in the offhand and
        // magicule stays 2000.
        assertTrue(p.m_21206_().m_41619_()); // getOffhandItem().isEmpty
        assertEquals(2000, TensuraPlayerCapability.getMagicule(p), 1e-9);
    }

    @Test
    void shinningGoddessMode1GivesFutureVisionAndCooldown() {
        ServerPlayer p = player(TestKit.world(), "shinning_goddess_race", 1000);
        ManasSkillInstance i = TestKit.learn(p, "shinning_goddess");
        assertTrue(SkillKeys.press(p, TestKit.skill("shinning_goddess")));
        // Mode 1 gives 100 ticks of future vision and a 120-tick cooldown.
        assertEquals(100, p.m_21124_(TensuraMobEffects.FUTURE_VISION.get()).m_19557_()); // getDuration
        assertEquals(120, i.getCoolDown());
    }

    @Test
    void foxWrathPressGivesItsEffectWhichRaisesHitsInSlotAndPressAgainRemovesIt() {
        Loaded w = TestKit.world();
        ServerPlayer p = player(w, "fox_race", 1000), target = new ServerPlayer(w.level(), "Target");
        w.level().m_7967_(target);
        ManasSkillInstance i = TestKit.learn(p, "fox_wrath");
        ManasSkill s = TestKit.skill("fox_wrath");
        // The skill goes in slot 0, where its hit bonus applies.
        TensuraSkillCapability.setSkillInSlot(p, s, 0);
        assertTrue(SkillKeys.press(p, s));
        // The press gives a 3600-tick effect and a 1200-tick cooldown.
        assertEquals(3600, p.m_21124_(StellarEffects.FOXWRATHEFFECT.get()).m_19557_());
        assertEquals(1200, i.getCoolDown());
        target.m_6469_(DamageSource.m_19344_(p), 4);
        // A 4-damage hit from the player removes 6 health from the target while the effect is
        // active.
        assertEquals(target.m_21233_() - 6, target.m_21223_(), 1e-6);
        // Pressing again removes the effect.
        assertTrue(SkillKeys.press(p, s));
        assertFalse(p.m_21023_(StellarEffects.FOXWRATHEFFECT.get()));
    }

    @Test
    void foxWrathPressRestoresFullHealth() {
        ServerPlayer p = player(TestKit.world(), "fox_race", 1000);
        TestKit.learn(p, "fox_wrath");
        // From 5 health the press restores the player to full.
        p.m_21153_(5); // setHealth
        assertTrue(SkillKeys.press(p, TestKit.skill("fox_wrath")));
        assertEquals(p.m_21233_(), p.m_21223_(), 1e-6);
    }

    @Test
    void wheelOfFortuneTickGivesTheWheelRaceItsBoostAndSkills() {
        Loaded w = TestKit.world();
        ServerPlayer p = player(w, "wof_race", 1000);
        TestKit.learn(p, "wheel_of_fortune");
        TestKit.tick(w.level(), 1);
        // One tick on the wheel race gives a boost with amplifier 25 and the three extra skills.
        assertEquals(25, p.m_21124_(StellarEffects.WOFBOOST.get()).m_19564_());
        assertTrue(SkillUtils.hasSkill(p, ExtraSkills.DANGER_SENSE.get()));
        assertTrue(SkillUtils.hasSkill(p, ExtraSkills.ANALYTICAL_APPRAISAL.get()));
        assertTrue(SkillUtils.hasSkill(p, ExtraSkills.THOUGHT_ACCELERATION.get()));
        TensuraSkillCapability.setSkillInSlot(p, TestKit.skill("wheel_of_fortune"), 0);
        // With the skill slotted and the race switched to one outside the wheel's lists, a tick
        // removes the dodge.
        TensuraPlayerCapability.setRace(p, TestKit.race("fox_race")); // a race outside the wheel's lists
        TestKit.tick(w.level(), 1);
        ServerPlayer attacker = new ServerPlayer(w.level(), "Attacker");
        for (int hit = 0; hit < 10; hit++) {
            // Health is reset to 20 before each of the ten hits, so each 1-damage hit must leave
            // exactly 19.
            p.m_21153_(20); // setHealth
            p.f_19802_ = 0; // invulnerableTime
            p.m_6469_(DamageSource.m_19344_(attacker), 1);
            assertEquals(19, p.m_21223_(), 1e-6, "no dodge is left from the wheel race");
        }
    }

    @Test
    void ultimateEmpressToggledTouchPoisonsAndWithersTheTarget() {
        Loaded w = TestKit.world();
        ServerPlayer p = player(w, "ultimate_empress", 1000);
        ServerPlayer target = new ServerPlayer(w.level(), "Target");
        w.level().m_7967_(target);
        TestKit.learn(p, "ultimate_empress");
        // Once toggled, a 1-damage hit on the target gives it both effects for 200 ticks.
        assertTrue(SkillKeys.toggle(p, TestKit.skill("ultimate_empress")));
        target.m_6469_(DamageSource.m_19344_(p), 1);
        assertEquals(200, target.m_21124_(MobEffects.f_19614_).m_19557_());
        assertEquals(200, target.m_21124_(MobEffects.f_19615_).m_19557_());
    }
}
