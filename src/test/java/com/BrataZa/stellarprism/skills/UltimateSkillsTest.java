/*
 * Runs one scenario per ultimate skill: learn it with TestKit.learn, sometimes after its
 * prerequisite skills, then press, toggle or scroll through SkillKeys and check the effects,
 * health, magicule, cooldowns, mastery and messages that result. Upgrades are checked by the
 * prerequisite skills being gone and an upgrade message being sent. The master helper raises
 * mastery to the maximum where an upgrade needs mastered skills. Tests that hit another player get
 * the target from TestKit's other helper.
 */
package com.BrataZa.stellarprism.skills;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

import static com.BrataZa.stellarprism.TestKit.learn;
import static com.BrataZa.stellarprism.TestKit.other;
import static com.BrataZa.stellarprism.TestKit.said;
import static org.junit.jupiter.api.Assertions.*;

/** One test a job for the ultimates. */
class UltimateSkillsTest {

    /**
     * Sets mastery to the instance's own maximum, so prerequisite checks that need a mastered
     * skill pass.
     */
    private static void master(ManasSkillInstance i) {
        i.setMastery(i.getMaxMastery());
    }

    @Test
    void starOfWillPowerPowerModeStrengthens() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "star_of_willpower", 1);
        SkillKeys.press(p, i.getSkill());
        // Power mode applies STRENGTHEN at amplifier 14 and starts a 180 cooldown, while mastery
        // stays at 1.
        assertEquals(14, p.m_21124_(TensuraMobEffects.STRENGTHEN.get()).m_19564_());
        assertEquals(180, i.getCoolDown());
        assertEquals(1, i.getMastery());
    }

    @Test
    void tamaConsumesSevererAndScrolledTailTransformsAndHeals() {
        Player p = TestKit.world().player();
        SkillUtils.learnSkill(p, UniqueSkills.SEVERER.get());
        ManasSkillInstance i = learn(p, "tama", 1);
        // Learning tama removes SEVERER and sends the upgrade message before any key is used.
        assertFalse(SkillUtils.hasSkill(p, UniqueSkills.SEVERER.get()));
        assertTrue(said(p, "stellarprism.skill.heart_ultimate_upgrade"));
        // Scrolling by one picks the mode used by the press below; health is lowered to 5 so that
        // the full heal shows.
        SkillKeys.scroll(p, i.getSkill(), 1);
        i.setMastery(1);
        p.m_21153_(5);
        SkillKeys.press(p, i.getSkill());
        assertEquals(0, p.m_21124_(TensuraMobEffects.BEAST_TRANSFORMATION.get()).m_19564_());
        assertEquals(p.m_21233_(), p.m_21223_(), 1e-4);
        assertEquals(1200, i.getCoolDown());
    }

    @Test
    void chaoticMajinReplacesMasteredPlayfulMajinAndToggleRegenerates() {
        var w = TestKit.world();
        Player p = w.player();
        // Playful majin is mastered first, because chaotic majin replaces it.
        master(TestKit.learn(p, "playfulmajin"));
        ManasSkillInstance i = learn(p, "chaoticmajin", 1);
        assertFalse(SkillUtils.hasSkill(p, TestKit.skill("playfulmajin")));
        assertTrue(said(p, "stellarprism.skill.buu_upgrade"));
        SkillKeys.toggle(p, i.getSkill());
        TestKit.tick(w.level(), 1);
        // After one tick the toggle gives STELLARREGEN at amplifier 2 and PRESENCE_SENSE at
        // amplifier 3.
        assertEquals(2, p.m_21124_(StellarEffects.STELLARREGEN.get()).m_19564_());
        assertEquals(3, p.m_21124_(TensuraMobEffects.PRESENCE_SENSE.get()).m_19564_());
        assertTrue(p.m_150110_().f_35936_);
    }

    @Test
    void chaoticMajinSleepPressedByAMobPutsItToSleep() {
        var w = TestKit.world();
        // A vindicator built from TestKit.MOB and added to the level lets a non-player learn and
        // press the skill.
        Vindicator mob = TestKit.MOB.m_20615_(w.level()); // create
        w.level().m_7967_(mob); // addFreshEntity
        ManasSkillInstance i = learn(mob, "chaoticmajin", 5);
        assertTrue(SkillKeys.press(mob, i.getSkill()));
        // The sleep effect lands on the mob that pressed.
        assertTrue(mob.m_21023_(StellarEffects.SLEEP.get()));
    }

    @Test
    void starOfWillPowerHealShrinksWithTheUnpaidCost() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "star_of_willpower", 3);
        TensuraPlayerCapability.get(p).setBaseMagicule(100_000, p); // EP sets the 7.5% self-heal cost, none of it paid
        TensuraPlayerCapability.setMagicule(p, 0);
        p.m_21153_(4);
        SkillKeys.press(p, i.getSkill());
        // Health stays at 4, so with nothing paid the heal shrinks to nothing.
        assertEquals(4, p.m_21223_(), 1e-4);
    }

    @Test
    void lifeConsumerNeedsLifeReaverAndGourmandMasteredReplacesThemAndToggledHitsHeal() {
        Player p = TestKit.world().player();
        master(TestKit.learn(p, "life_reaver"));
        SkillUtils.learnSkill(p, UniqueSkills.GOURMAND.get());
        TensuraPlayerCapability.get(p).setBaseMagicule(2_000_000, p); // EP reaches the 2 000 000 that life_consumer costs
        assertFalse(SkillUtils.hasSkill(p, TestKit.skill("life_consumer"))); // refused: Gourmand is not mastered
        master(SkillAPI.getSkillsFrom(p).getSkill(UniqueSkills.GOURMAND.get()).orElseThrow());
        // After Gourmand is mastered and base aura is set to 1, life_consumer is present without a
        // learn call, so it is fetched from the player's skills.
        TensuraPlayerCapability.get(p).setBaseAura(1, p);
        ManasSkillInstance i = SkillAPI.getSkillsFrom(p).getSkill(TestKit.skill("life_consumer")).orElseThrow();
        i.setMode(1);
        assertFalse(SkillUtils.hasSkill(p, TestKit.skill("life_reaver")));
        assertFalse(SkillUtils.hasSkill(p, UniqueSkills.GOURMAND.get()));
        assertTrue(said(p, "stellarprism.skill.life_upgrade"));
        SkillKeys.toggle(p, i.getSkill());
        p.m_21153_(10);
        other(p, 2).m_6469_(DamageSource.m_19344_(p), 10);
        // A 10-point hit by p raises p from 10 to 11.5, so 1.5 comes back, against 10.5 for
        // life_reaver alone.
        assertEquals(11.5F, p.m_21223_(), 1e-4);
        assertTrue(p.m_21023_(TensuraMobEffects.MAGICULE_REGENERATION.get()));
    }

    @Test
    void testingSkillReplaysPhysicalHitAsCorruptionFor1000Magicule() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "testingskill", 1);
        SkillKeys.toggle(p, i.getSkill());
        TensuraPlayerCapability.setMagicule(p, 5000);
        ServerPlayer target = other(p, 2);
        float health = target.m_21223_();
        // While toggled, a physical hit of 4 costs the target exactly 4 health and costs p 1000
        // magicule, from 5000 down to 4000.
        target.m_6469_(DamageSource.m_19344_(p), 4);
        assertEquals(health - 4, target.m_21223_(), 1e-4);
        assertEquals(4000, TensuraPlayerCapability.getMagicule(p), 1e-6);
    }

    @Test
    void ofaFirstStepsOutputAndRecoilsAboveWhatEpSupports() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "ofa1st", 1);
        SkillKeys.press(p, i.getSkill());
        SkillKeys.press(p, i.getSkill());
        // Two presses step the persistent modeV value to 2 and send the matching power message.
        assertEquals(2, p.getPersistentData().m_128451_("modeV"));
        assertTrue(said(p, "stellarprism.skill.mode.power.2"));
        other(p, 2).m_6469_(DamageSource.m_19344_(p), 2);
        assertEquals(1, i.getMastery());
        // A hit at step 2 with the default EP sends the recoil message, and mastery stays at 1.
        assertTrue(said(p, "starfall.skill.yagg.recoil"));
    }
}
