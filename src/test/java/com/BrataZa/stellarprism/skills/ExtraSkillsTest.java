/*
 * Exercises the extra skills through the key helpers: dev sets magicule and EP on the world's own
 * player, target spawns a second player with 1000 health and a given EP, and each test learns a
 * skill and fires it with press, hold or toggle. The tests then read the target's health and
 * effects, the skill instance's cooldown or tag, and the user's armor and magicule, so costs and
 * damage are measured from the values set here.
 */
package com.BrataZa.stellarprism.skills;

import com.BrataZa.stellarprism.TestKit;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import example.StellarPrismExample.Loaded;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vindicator;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ExtraSkillsTest {

    /** A second player next to Dev with 1000 health and the given EP. */
    static ServerPlayer target(Loaded w, double ep) {
        ServerPlayer t = new ServerPlayer(w.level(), "Target");
        w.level().m_7967_(t); // addFreshEntity
        t.m_21051_(Attributes.f_22276_).m_22100_(1000); // MAX_HEALTH base
        t.m_21153_(1000); // setHealth
        TensuraEPCapability.setEP(t, ep);
        return t;
    }

    /**
     * Only magicule and EP are set on the world's player; its health and other stats stay as the
     * world made them.
     */
    static ServerPlayer dev(Loaded w, double magicule, double ep) {
        ServerPlayer p = w.player();
        TensuraPlayerCapability.setMagicule(p, magicule);
        TensuraEPCapability.setEP(p, ep);
        return p;
    }

    @Test
    void brightWillLearnsLightResistanceAndPressBlindsAndBurnsNonAllies() {
        Loaded w = TestKit.world();
        ServerPlayer p = dev(w, 1000, 1000), t = target(w, 1000);
        ManasSkillInstance i = TestKit.learn(p, "bright_will");
        // Learning alone grants the light resistance.
        assertTrue(SkillUtils.hasSkill(p, ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get()));
        assertTrue(SkillKeys.press(p, TestKit.skill("bright_will")));
        // The press deals 200 damage to the non-ally target, from 1000 to 800, and leaves a
        // 20-tick cooldown.
        assertEquals(800, t.m_21223_(), 1e-3); // getHealth
        assertEquals(3, t.m_21124_(MobEffects.f_19610_).m_19564_()); // BLINDNESS amplifier
        assertTrue(t.m_21023_(MobEffects.f_19604_) && t.m_21023_(MobEffects.f_19597_)); // CONFUSION, MOVEMENT_SLOWDOWN
        assertEquals(20, i.getCoolDown());
    }

    @Test
    void darkWillLearnsDarknessResistanceAndPressDarkensAndFrightensNonAllies() {
        Loaded w = TestKit.world();
        ServerPlayer p = dev(w, 1000, 1000), t = target(w, 1000);
        TestKit.learn(p, "dark_will");
        assertTrue(SkillUtils.hasSkill(p, ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get()));
        assertTrue(SkillKeys.press(p, TestKit.skill("dark_will")));
        assertEquals(800, t.m_21223_(), 1e-3);
        // The darkness amplifier is 3, and fear lasts 120 ticks.
        assertEquals(3, t.m_21124_(MobEffects.f_216964_).m_19564_()); // DARKNESS
        assertEquals(120, t.m_21124_(TensuraMobEffects.FEAR.get()).m_19557_()); // getDuration
    }

    @Test
    void corruptionDriveLearnMakesMajinAndToggleGivesBaseArmor() {
        ServerPlayer p = dev(TestKit.world(), 1000, 1000);
        // Armor is read before learning, so the later difference of 25 comes only from the toggle.
        double a0 = p.m_21133_(Attributes.f_22284_); // getAttributeValue(ARMOR)
        ManasSkillInstance i = TestKit.learn(p, "corruption_drive");
        assertTrue(TensuraEPCapability.isMajin(p));
        // Right after learning, the instance tag reads 0 for boostLevel.
        assertEquals(0, i.getOrCreateTag().m_128451_("boostLevel"));
        assertTrue(SkillKeys.toggle(p, TestKit.skill("corruption_drive")));
        assertEquals(25, p.m_21133_(Attributes.f_22284_) - a0, 1e-9);
    }

    @Test
    void corruptionDriveTicksOnAMobThatHoldsIt() {
        Loaded w = TestKit.world();
        // A spawned Vindicator holds the skill instead of a player, showing it ticks on mobs too.
        Vindicator mob = TestKit.MOB.m_20615_(w.level()); // create
        w.level().m_7967_(mob); // addFreshEntity
        ManasSkillInstance i = TestKit.learn(mob, "corruption_drive");
        TestKit.tick(w.level(), 2);
        // Two ticks give activatedTimes 2, one per tick.
        assertEquals(2, i.getOrCreateTag().m_128451_("activatedTimes"));
    }

    @Test
    void corruptionLordHakiHeldFrightensAndCorruptsWeakerTargetsAndMode2CoatsForMagicule() {
        Loaded w = TestKit.world();
        // The user's 1,000,000 EP against the target's 1000 makes the target the weaker one.
        ServerPlayer p = dev(w, 1000, 1_000_000), t = target(w, 1000);
        ManasSkillInstance i = TestKit.learn(p, "corruption_lord_haki");
        assertTrue(SkillKeys.hold(p, TestKit.skill("corruption_lord_haki"), 0));
        assertTrue(t.m_21023_(TensuraMobEffects.FEAR.get()));
        // Holding costs 100 target health, from 1000 to 900, and 50 of the user's magicule, from
        // 1000 to 950.
        assertEquals(900, t.m_21223_(), 1e-3);
        assertEquals(950, TensuraPlayerCapability.getMagicule(p), 1e-9);
        // In mode 2 a press gives a 2400-tick haki coat and costs another 100 magicule, from 950
        // to 850.
        i.setMode(2);
        assertTrue(SkillKeys.press(p, TestKit.skill("corruption_lord_haki")));
        assertEquals(2400, p.m_21124_(TensuraMobEffects.HAKI_COAT.get()).m_19557_());
        assertEquals(850, TensuraPlayerCapability.getMagicule(p), 1e-9);
    }
}
