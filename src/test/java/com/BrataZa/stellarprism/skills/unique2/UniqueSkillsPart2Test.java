package com.BrataZa.stellarprism.skills.unique2;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.entity.projectile.LightArrowProjectile;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import example.StellarPrismExample;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import static com.BrataZa.stellarprism.TestKit.learn;
import static com.BrataZa.stellarprism.TestKit.other;
import static com.BrataZa.stellarprism.TestKit.said;
import static org.junit.jupiter.api.Assertions.*;

/** One test a job for the heartstone, commission, gambler, asta and mha uniques. */
class UniqueSkillsPart2Test {

    private static long count(StellarPrismExample.Loaded w, Class<?> type) {
        return w.level().standInEntities().stream().filter(type::isInstance).count();
    }

    @Test
    void aquamarineLearnsWaterTransformAndPressSwapsAuras() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "aquamarine", 1);
        assertTrue(SkillUtils.hasSkill(p, IntrinsicSkills.WATER_TRANSFORM.get()));
        p.m_7292_(new MobEffectInstance(StellarEffects.TOPAZAURA.get(), 600));
        assertTrue(SkillKeys.press(p, i.getSkill()));
        assertTrue(p.m_21023_(StellarEffects.AQUAAURA.get()));
        assertFalse(p.m_21023_(StellarEffects.TOPAZAURA.get()));
        assertEquals(160, i.getCoolDown());
        assertTrue(said(p, "stellarprism.skill.mode.aquamarine.active"));
    }

    @Test
    void citrineLearnsSoundSkillsAndPressStartsSoundAura() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "citrine", 1);
        assertTrue(SkillUtils.hasSkill(p, IntrinsicSkills.ULTRASONIC_WAVES.get()));
        assertTrue(SkillUtils.hasSkill(p, ExtraSkills.SOUND_MANIPULATION.get()));
        SkillKeys.press(p, i.getSkill());
        assertTrue(p.m_21023_(StellarEffects.SOUNDAURA.get()));
        assertEquals(5, i.getMastery());
        assertTrue(said(p, "stellarprism.skill.mode.citrine.active"));
    }

    @Test
    void topazToggleArmoursAndAuraReplaysPhysicalHitAsEarth() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "topaz", 1);
        assertTrue(SkillUtils.hasSkill(p, IntrinsicSkills.EARTH_TRANSFORM.get()));
        double armour = p.m_21133_(Attributes.f_22284_);
        SkillKeys.toggle(p, i.getSkill());
        assertEquals(armour + 20, p.m_21133_(Attributes.f_22284_), 1e-6);
        SkillKeys.press(p, i.getSkill());
        assertTrue(p.m_21023_(StellarEffects.TOPAZAURA.get()));
        TensuraPlayerCapability.setMagicule(p, 5000);
        ServerPlayer target = other(p, 2);
        float health = target.m_21223_();
        target.m_6469_(DamageSource.m_19344_(p), 4);
        assertEquals(health - 4, target.m_21223_(), 1e-4);
        assertEquals(4000, TensuraPlayerCapability.getMagicule(p), 1e-6);
    }

    @Test
    void heavenlyLightTransformsThenFiresTenLightArrows() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "heavenlylight", 1);
        SkillKeys.press(p, i.getSkill());
        assertTrue(p.m_21023_(TensuraMobEffects.BEAST_TRANSFORMATION.get()));
        assertEquals(0, count(w, LightArrowProjectile.class));
        SkillKeys.press(p, i.getSkill());
        assertEquals(10, count(w, LightArrowProjectile.class));
        assertEquals(2, i.getCoolDown());
    }

    @Test
    void playfulMajinMakesMajinToggleRegeneratesAndInfiniteEaterGivesChoco() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "playfulmajin", 1);
        assertTrue(TensuraEPCapability.isMajin(p));
        SkillKeys.toggle(p, i.getSkill());
        assertEquals(1, p.m_21124_(StellarEffects.STELLARREGEN.get()).m_19564_());
        assertTrue(p.m_150110_().f_35936_);
        i.setMode(3);
        ServerPlayer target = other(p, 2);
        SkillKeys.press(p, i.getSkill());
        assertTrue(target.m_21224_()); // isDeadOrDying
        assertTrue(p.m_150109_().m_36063_(new ItemStack(StellarItems.CHOCO.get())));
        assertEquals(10, i.getCoolDown());
    }

    @Test
    void lifeReaverToggledHealsFivePercentOfDamageDealt() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "life_reaver", 1);
        SkillKeys.toggle(p, i.getSkill());
        p.m_21153_(10);
        other(p, 2).m_6469_(DamageSource.m_19344_(p), 10);
        assertEquals(10.5F, p.m_21223_(), 1e-4);
    }

    @Test
    void lifeRitualSacrificesEpThenEnergyReloadToggles() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "life_ritual", 1);
        var cap = TensuraPlayerCapability.get(p);
        cap.setBaseMagicule(300000, p);
        cap.setBaseAura(300000, p);
        SkillKeys.press(p, i.getSkill());
        assertEquals(50000, TensuraPlayerCapability.getBaseMagicule(p), 1e-6);
        assertEquals(50000, TensuraPlayerCapability.getBaseAura(p), 1e-6);
        assertEquals(1.0, i.getOrCreateTag().m_128459_("sacrificedsmall"));
        i.setMode(2);
        SkillKeys.press(p, i.getSkill());
        assertEquals(0, p.m_21124_(StellarEffects.ENERGYRELOAD.get()).m_19564_());
        i.setCoolDown(0);
        SkillKeys.press(p, i.getSkill());
        assertFalse(p.m_21023_(StellarEffects.ENERGYRELOAD.get()));
    }

    @Test
    void dirgeSavesAndRestoresHealthAndMagicule() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "dirge", 2);
        TensuraPlayerCapability.setMagicule(p, 500);
        SkillKeys.press(p, i.getSkill());
        assertTrue(said(p, "stellarprism.skill.mode.dirge.create"));
        p.m_21153_(5);
        TensuraPlayerCapability.setMagicule(p, 10);
        p.m_6034_(30, 0, 30);
        SkillKeys.press(p, i.getSkill());
        assertEquals(20, p.m_21223_(), 1e-4);
        assertEquals(500, TensuraPlayerCapability.getMagicule(p), 1e-6);
        assertEquals(0, p.m_20185_(), 1e-6);
        assertEquals(600, i.getCoolDown());
    }

    @Test
    void gamblerToggleGivesGamblersLuck() {
        var w = TestKit.world();
        Player p = w.player();
        TensuraPlayerCapability.get(p).setBaseMagicule(999_999, p);
        assertFalse(SkillUtils.hasSkill(p, TestKit.skill("gambler")));
        TensuraPlayerCapability.get(p).setBaseAura(1, p); // EP reaches the 1 000 000 that Gambler costs
        ManasSkillInstance i = SkillAPI.getSkillsFrom(p).getSkill(TestKit.skill("gambler")).orElseThrow();
        i.setMode(1);
        SkillKeys.toggle(p, i.getSkill());
        assertTrue(p.m_21023_(StellarEffects.GAMBLERLUCK.get()));
        TestKit.tick(w.level(), 300);
        assertTrue(p.m_21023_(StellarEffects.GAMBLERLUCK.get()));
    }

    @Test
    void skillBestowalPassesItselfAndMagiculeToTargetedPlayer() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "skill_bestowal", 1);
        ServerPlayer target = other(p, 2);
        SkillKeys.press(p, i.getSkill());
        assertTrue(SkillUtils.hasSkill(target, i.getSkill()));
        assertFalse(SkillUtils.hasSkill(p, i.getSkill()));
        assertEquals(10000, TensuraPlayerCapability.getBaseMagicule(target), 1e-6);
    }

    @Test
    void powerAccumulationSpendsStoredEpShareOnTheNextHit() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "power_accumulation", 1);
        assertTrue(p.getPersistentData().m_128471_("stellar_has_skill"));
        p.getPersistentData().m_128405_("stellar_stored_ep", 10000);
        SkillKeys.press(p, i.getSkill());
        assertTrue(said(p, "stellarprism.skill.mode.power.1"));
        i.setMode(2);
        SkillKeys.press(p, i.getSkill());
        assertEquals(9900, p.getPersistentData().m_128451_("stellar_stored_ep"));
        ServerPlayer target = other(p, 2);
        float health = target.m_21223_();
        target.m_6469_(DamageSource.m_19344_(p), 2);
        assertEquals(health - 3, target.m_21223_(), 1e-4);
    }

    @Test
    void powerAccumulationStepAndChargeStayWithTheirPlayer() {
        var w = TestKit.world();
        Player p = w.player();
        ServerPlayer q = other(w, "Other");
        ManasSkillInstance i = learn(p, "power_accumulation", 1), j = learn(q, "power_accumulation", 2);
        p.getPersistentData().m_128405_("stellar_stored_ep", 10000);
        q.getPersistentData().m_128405_("stellar_stored_ep", 10000);
        SkillKeys.press(p, i.getSkill()); // p chooses step 1 (1%)
        i.setMode(2);
        SkillKeys.press(p, i.getSkill()); // p's charge is pending
        SkillKeys.press(q, j.getSkill()); // q chose no step: all stored EP
        assertEquals(0, q.getPersistentData().m_128451_("stellar_stored_ep"));
    }

    @Test
    void astaBlackFormAtMastery900() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = learn(p, "asta", 2);
        TestKit.tick(w.level(), 1); // the senses come only while toggled on
        assertFalse(p.m_21023_(TensuraMobEffects.HEAT_SENSE.get()));
        SkillKeys.toggle(p, i.getSkill());
        TestKit.tick(w.level(), 1);
        assertTrue(p.m_21023_(TensuraMobEffects.HEAT_SENSE.get()));
        SkillKeys.toggle(p, i.getSkill());
        TestKit.tick(w.level(), 1);
        assertFalse(p.m_21023_(TensuraMobEffects.HEAT_SENSE.get()));
        SkillKeys.press(p, i.getSkill());
        assertFalse(p.m_21023_(StellarEffects.BLACKFORM.get()));
        i.setMastery(900);
        double attack = p.m_21133_(Attributes.f_22281_);
        SkillKeys.press(p, i.getSkill());
        assertTrue(p.m_21023_(StellarEffects.BLACKFORM.get()));
        assertEquals(attack * 3, p.m_21133_(Attributes.f_22281_), 1e-6);
        assertTrue(said(p, "stellarprism.skill.blackform.form"));
    }
}
