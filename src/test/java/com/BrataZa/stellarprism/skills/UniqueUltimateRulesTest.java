/*
 * Exercises the mod's unique and ultimate skills by driving each one through key presses, holds
 * and scrolls on a test player, then checking health, effects, attributes, chat messages, tag
 * values and cooldowns on the caster and on nearby players. Each test starts from a fresh world
 * and learns the skill at a chosen level. It then sets mastery, tag counters, resources, mode or
 * cooldown directly to reach the case under test. Holding sneak changes what a press does: in the
 * prism test it steps the colour cycle, and in the cleanse test it aims the skill at another
 * player.
 */
package com.BrataZa.stellarprism.skills;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarEntities;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import static com.BrataZa.stellarprism.TestKit.learn;
import static com.BrataZa.stellarprism.TestKit.other;
import static com.BrataZa.stellarprism.TestKit.said;
import static org.junit.jupiter.api.Assertions.*;

/** The rules the commission, asta, gambler and ultimate jobs rest on. */
class UniqueUltimateRulesTest {

    /**
     * One sneaking press lands on red (spray step 2), and the next six land on violet (step 1).
     * Only step 1 both spawns a red spray when held and absorbs the heat-wave hit.
     */
    @Test
    void prismColourCycleSpraysRedAndBlocksTensuraMagicOnlyAtStepOne() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "prism", 2);
        p.m_20260_(true); // setShiftKeyDown
        SkillKeys.press(p, i.getSkill());
        assertTrue(said(p, "stellarprism.skill.mode.prism.red"));
        // Red is step 2, not step 1, so the hold and the heat-wave hit below show what happens
        // away from step one.
        assertEquals(2, i.getOrCreateTag().m_128451_("sprayMode"));
        p.m_20260_(false);
        SkillKeys.hold(p, i.getSkill(), 1);
        assertFalse(p.f_19853_.standInEntities().stream().anyMatch(e -> e.m_6095_() == StellarEntities.RED_SPRAY.get()));
        p.m_6469_(TensuraDamageSources.heatWave(other(p, 5)), 2);
        // Full health minus the whole 2-point heat wave gives 18, so nothing was absorbed at step
        // 2.
        assertEquals(18, p.m_21223_(), 1e-4);
        p.m_20260_(true);
        for (int n = 0; n < 6; n++) SkillKeys.press(p, i.getSkill());
        assertTrue(said(p, "stellarprism.skill.mode.prism.violet"));
        assertEquals(1, i.getOrCreateTag().m_128451_("sprayMode"));
        p.m_20260_(false);
        SkillKeys.hold(p, i.getSkill(), 1);
        assertTrue(p.f_19853_.standInEntities().stream().anyMatch(e -> e.m_6095_() == StellarEntities.RED_SPRAY.get()));
        // Zeroed before each later hit, so the health checks show only how the skill treats that
        // hit and not the effect of the hit before it.
        p.f_19802_ = 0;
        p.m_6469_(TensuraDamageSources.heatWave(other(p, 5)), 2);
        // Health stays at 18, so the heat wave is blocked at step one.
        assertEquals(18, p.m_21223_(), 1e-4);
        p.f_19802_ = 0;
        p.m_6469_(DamageSource.f_19318_, 2);
        // A generic hit still costs 2, so only Tensura magic damage is blocked.
        assertEquals(16, p.m_21223_(), 1e-4);
    }

    /**
     * Scrolling down selects the Extra type. A lethal hit in mode 2 then copies only the killer's
     * Extra skill, and the caster is expected to come back alive at full health with a 1200-tick
     * cooldown.
     */
    @Test
    void dirgeCopiesSkillOfScrolledTypeOnDeathAndClockworkRevives() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "dirge", 1);
        SkillKeys.scroll(p, i.getSkill(), -1);
        assertEquals("Extra", i.getOrCreateTag().m_128461_("skilltype"));
        assertTrue(said(p, "stellarprism.skill.type_switch"));
        i.setMode(2);
        SkillKeys.press(p, i.getSkill());
        ServerPlayer killer = other(p, 2);
        // The killer gets one skill of the scrolled type and one of another type, so the copy must
        // filter by type.
        SkillUtils.learnSkill(killer, ExtraSkills.SOUND_MANIPULATION.get());
        SkillUtils.learnSkill(killer, ResistanceSkills.COLD_RESISTANCE.get());
        killer.m_217043_().m_188584_(0); // setSeed: a pick among both skills would take the second
        // The 100 points of damage are far above 20 health, so the revive path is the only way the
        // isAlive check can pass.
        p.m_6469_(DamageSource.m_19344_(killer), 100);
        assertTrue(SkillUtils.hasSkill(p, ExtraSkills.SOUND_MANIPULATION.get()));
        assertFalse(SkillUtils.hasSkill(p, ResistanceSkills.COLD_RESISTANCE.get()));
        assertTrue(p.m_6084_()); // isAlive
        assertEquals(20, p.m_21223_(), 1e-4);
        assertTrue(said(p, "stellarprism.skill.mode.dirge.death"));
        assertEquals(1200, i.getCoolDown());
    }

    /**
     * The baseline attack is read before any form is active. The other checks are multiples of it:
     * 5x with the union form, 3x with only black form, 1x with neither.
     */
    @Test
    void astaFormsReplaceEachOtherKeepingTheNewFormsModifiers() {
        Player p = TestKit.world().player();
        // At level 5 and default mastery, the first press does not give the union effect. The
        // union needs the mastery set below.
        ManasSkillInstance i = learn(p, "asta", 5);
        double attack = p.m_21133_(Attributes.f_22281_);
        SkillKeys.press(p, i.getSkill());
        assertFalse(p.m_21023_(StellarEffects.DEVILUNION.get()));
        i.setMastery(2400);
        i.setMode(2);
        SkillKeys.press(p, i.getSkill());
        i.setMode(5);
        SkillKeys.press(p, i.getSkill());
        assertTrue(p.m_21023_(StellarEffects.DEVILUNION.get()));
        assertFalse(p.m_21023_(StellarEffects.BLACKFORM.get()));
        // Only the union's multiplier applies, not both forms' together, which shows that the new
        // form replaced black form.
        assertEquals(attack * 5, p.m_21133_(Attributes.f_22281_), 1e-6);
        assertTrue(said(p, "stellarprism.skill.blackform.union"));
        i.setMode(2);
        SkillKeys.press(p, i.getSkill());
        assertFalse(p.m_21023_(StellarEffects.DEVILUNION.get()));
        assertEquals(attack * 3, p.m_21133_(Attributes.f_22281_), 1e-6);
        // A second mode-2 press turns black form off. The attack falls back to the baseline and
        // the 100-tick cooldown starts.
        SkillKeys.press(p, i.getSkill());
        assertFalse(p.m_21023_(StellarEffects.BLACKFORM.get()));
        assertEquals(attack, p.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(100, i.getCoolDown());
    }

    /**
     * A huge aura pool keeps resource cost from being the reason the strike fails. With no block
     * under the caster, the mode-3 press does nothing to the target.
     */
    @Test
    void astaMeteorNeedsGroundUnderfootThenStrikesAlongItsPathAndLands() {
        Player p = TestKit.world().player();
        TensuraPlayerCapability.setAura(p, 100_000);
        ManasSkillInstance i = learn(p, "asta", 2);
        i.setMastery(1200);
        SkillKeys.press(p, i.getSkill());
        ServerPlayer target = other(p, 5);
        float health = target.m_21223_();
        // The caster is moved to the origin so that the stone set below at (0, -1, 0) lies
        // directly underfoot.
        p.m_6034_(0, 0, 0);
        i.setMode(3);
        // The cooldown is cleared so the refused first meteor press is due only to the missing
        // ground.
        i.setCoolDown(0);
        SkillKeys.press(p, i.getSkill());
        assertEquals(health, target.m_21223_());
        p.f_19853_.m_46597_(new BlockPos(0, -1, 0), Blocks.f_50069_.m_49966_()); // setBlockAndUpdate: stone underfoot
        SkillKeys.press(p, i.getSkill());
        assertTrue(target.m_21223_() < health);
        // The z position ends beyond 10, so the caster traveled past the target along the strike
        // path.
        assertTrue(p.m_20189_() > 10);
    }

    /**
     * The same checks run for both skills. Each assertion takes the skill id as its message, so a
     * failure names the skill. Poison must go and speed must stay, the target is healed to its
     * maximum, and the caster's own health of 10 is unchanged.
     */
    @Test
    void tamaAndStarOfWillPowerCleanseAndHealTheSneakTarget() {
        for (String id : new String[]{"tama", "star_of_willpower"}) {
            Player p = TestKit.world().player();
            ManasSkillInstance i = learn(p, id, id.equals("tama") ? 4 : 3);
            ServerPlayer target = other(p, 2);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600)); // poison
            target.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600)); // speed
            target.m_21153_(5);
            p.m_21153_(10);
            p.m_20260_(true);
            SkillKeys.press(p, i.getSkill());
            assertFalse(target.m_21023_(MobEffects.f_19614_), id);
            assertTrue(target.m_21023_(MobEffects.f_19596_), id);
            assertEquals(target.m_21233_(), target.m_21223_(), 1e-4, id);
            assertEquals(10, p.m_21223_(), 1e-4, id);
            // Tama cools down for 600 ticks and star of willpower for 60.
            assertEquals(id.equals("tama") ? 600 : 60, i.getCoolDown(), id);
        }
    }

    /**
     * With no magicule, the press is refused with the lack message. With 15000, the absorption
     * effect starts and costs 10000 (15000 - 10000 = 5000), with a 180-tick cooldown. A repeat
     * press returns false while the effect stays.
     */
    @Test
    void tamaAbsorptionRefusedWithoutMagiculeThenCostsAndCoolsDown() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "tama", 3);
        SkillKeys.press(p, i.getSkill());
        assertFalse(p.m_21023_(StellarEffects.TAMAABSORPTION.get()));
        assertTrue(said(p, "tensura.skill.lack_magicule"));
        TensuraPlayerCapability.setMagicule(p, 15000);
        assertTrue(SkillKeys.press(p, i.getSkill()));
        assertTrue(p.m_21023_(StellarEffects.TAMAABSORPTION.get()));
        assertEquals(5000, TensuraPlayerCapability.getMagicule(p), 1e-6);
        assertEquals(180, i.getCoolDown());
        assertFalse(SkillKeys.press(p, i.getSkill()));
        assertTrue(p.m_21023_(StellarEffects.TAMAABSORPTION.get()));
    }

    /**
     * Below half mastery the press only sends the message and sets no cooldown. At 2500 mastery it
     * stores a dice roll that is nonzero and within -10 to 10, turns on cooldown tracking, and
     * records a lastCooldown equal to the live cooldown.
     */
    @Test
    void gamblerDiceNeedsHalfMasteryThenRollsAndTracksCooldown() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "gambler", 2);
        SkillKeys.press(p, i.getSkill());
        assertTrue(said(p, "You need 50% Mastery"));
        assertEquals(0, i.getCoolDown());
        i.setMastery(2500);
        SkillKeys.press(p, i.getSkill());
        var tag = i.getOrCreateTag();
        int roll = tag.m_128451_("diceRoll");
        assertTrue(roll != 0 && Math.abs(roll) <= 10, "diceRoll " + roll);
        assertTrue(tag.m_128471_("trackingCooldown"));
        assertEquals(tag.m_128451_("lastCooldown"), i.getCoolDown());
    }

    /**
     * The Rap counter is set to 100 and the target's health is raised to 1000. The three hits
     * together must take exactly 180, leaving 820.
     */
    @Test
    void citrineRapLandsAllThreeHits() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "citrine", 5);
        i.getOrCreateTag().m_128405_("Rap", 100);
        ServerPlayer target = other(p, 2);
        target.m_21051_(Attributes.f_22276_).m_22100_(1000); // MAX_HEALTH base
        target.m_21153_(1000);
        SkillKeys.press(p, i.getSkill());
        assertEquals(820, target.m_21223_(), 1e-4);
    }

    /**
     * Each Rock press adds one learning point and applies a 10-tick cooldown and a penalty effect.
     * The hundredth point (99 + 1) acquires the skill with no cooldown, and after that a press
     * damages a target 4 blocks away and cools down for 3 ticks.
     */
    @Test
    void citrineLearningModeCountsPointsToHundredBeforeTheBeamWorks() {
        Player p = TestKit.world().player();
        ManasSkillInstance i = learn(p, "citrine", 2);
        SkillKeys.press(p, i.getSkill());
        assertEquals(1, i.getOrCreateTag().m_128451_("Rock"));
        assertEquals(10, i.getCoolDown());
        assertTrue(p.m_21023_(MobEffects.f_19599_)); // learning fail penalty
        assertTrue(said(p, "tensura.skill.learn_points_added"));
        i.getOrCreateTag().m_128405_("Rock", 99);
        i.setCoolDown(0);
        SkillKeys.press(p, i.getSkill());
        assertTrue(said(p, "tensura.skill.acquire_learning"));
        assertEquals(0, i.getCoolDown());
        ServerPlayer target = other(p, 4);
        SkillKeys.press(p, i.getSkill());
        assertTrue(target.m_21223_() < target.m_21233_());
        assertEquals(3, i.getCoolDown());
        var paralysis = TensuraMobEffects.PARALYSIS.get();
        // Metal's counter is set straight to 100 so the beam works at once, without stepping
        // through learning again.
        i.setMode(3); // Metal: the beam paralyses the target, not the caster
        i.getOrCreateTag().m_128405_("Metal", 100);
        i.setCoolDown(0);
        SkillKeys.press(p, i.getSkill());
        assertTrue(target.m_21023_(paralysis));
        assertFalse(p.m_21023_(paralysis));
    }
}
