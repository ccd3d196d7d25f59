/*
 * Covers the unique skills one trigger at a time and then their side rules: costs refused when
 * short, learning points, the spatial blockade, revival, dodges and the heartstone auras. Most
 * tests start from dev, a player with 1,000,000 base and current magicule and aura and EP
 * recomputed from them, and place vindicators with mob at fixed z offsets and chosen EP as targets
 * or attackers. learn can put a skill in slot 0 for the passives tested there. press sets the mode
 * and clears the cooldown before asserting that the press is accepted, and hit reseeds the
 * player's random before each 3-damage hit so that rolls repeat. Results are read from effects,
 * amplifiers through amp, health, magicule, cooldowns, skill tags and sent messages.
 */
package com.BrataZa.stellarprism.skills;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.ability.skill.unique.amulet.SpatialFlow;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import com.BrataZa.stellarprism.registry.StellarItems;
import com.github.manasmods.tensura.entity.projectile.LightArrowProjectile;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import example.StellarPrismExample;
import net.minecraft.world.item.ItemStack;
import static com.BrataZa.stellarprism.TestKit.MOB;
import static com.BrataZa.stellarprism.TestKit.said;
import static org.junit.jupiter.api.Assertions.*;
import static com.BrataZa.stellarprism.TestKit.other;

/** Unique skills: the amulets, queenofblood, the heartstones, commission, gambler, asta and mha uniques, each through its main trigger, then their rules. */
class UniqueSkillsTest {

    private static ServerPlayer dev() {
        ServerPlayer player = TestKit.world().player();
        ITensuraPlayerCapability cap = TensuraPlayerCapability.get(player);
        cap.setBaseMagicule(1_000_000, player);
        cap.setMagicule(1_000_000);
        cap.setBaseAura(1_000_000, player);
        cap.setAura(1_000_000);
        // EP is recomputed only after both pools are set, so it reflects the 1,000,000 magicule
        // and aura.
        TensuraEPCapability.updateEP(player);
        return player;
    }

    /**
     * Places the vindicator at x 0, y 0 and the given z, so tests control its distance along z,
     * and sets its EP before adding it to the level.
     */
    private static Vindicator mob(Level level, double z, double ep) {
        Vindicator mob = MOB.m_20615_(level);
        mob.m_6034_(0, 0, z);
        TensuraEPCapability.setEP(mob, ep);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * slot true puts the skill into slot 0; the in-slot passive tests depend on it.
     */
    private static ManasSkillInstance learn(Player player, String id, boolean slot) {
        ManasSkillInstance instance = TestKit.learn(player, id);
        if (slot) TensuraSkillCapability.setSkillInSlot(player, instance.getSkill(), 0);
        return instance;
    }

    /**
     * Returns -1 when the effect is absent, so amplifier 0 and no effect can be told apart.
     */
    private static int amp(LivingEntity entity, MobEffect effect) {
        MobEffectInstance instance = entity.m_21124_(effect);
        return instance == null ? -1 : instance.m_19564_();
    }

    /**
     * Clearing the cooldown first lets a test press the same skill again; an accepted press can
     * still do nothing when short of magicule, as some tests check.
     */
    private static void press(Player player, ManasSkillInstance instance, int mode) {
        instance.setMode(mode);
        instance.setCoolDown(0);
        assertTrue(SkillKeys.press(player, instance.getSkill()));
    }

    @Test
    void realitySurgePressInterferesWithWeakNonAllies() {
        ServerPlayer player = dev();
        // weak has EP 1000, far below the player's, and strong has 1e9, well above it.
        Vindicator weak = mob(player.f_19853_, 5, 1000), strong = mob(player.f_19853_, 6, 1e9);
        ManasSkillInstance instance = learn(player, "reality_surge", false);
        press(player, instance, 1);
        // The interference lasts 120 ticks on the weak mob only, and the fall from 1,000,000 to
        // 995,000 means the press costs 5000 magicule.
        assertEquals(120, weak.m_21124_(StellarEffects.REALITYINTERFEARENCE.get()).m_19557_());
        assertFalse(strong.m_21023_(StellarEffects.REALITYINTERFEARENCE.get()));
        assertEquals(180, instance.getCoolDown());
        assertEquals(995_000, TensuraPlayerCapability.getMagicule(player));
    }

    @Test
    void powerAssentionToggleDoublesAndBuffQuintuplesDirectHits() {
        ServerPlayer player = dev();
        Vindicator first = mob(player.f_19853_, 2, 0), second = mob(player.f_19853_, 3, 0);
        ManasSkillInstance instance = learn(player, "powerassention", false);
        assertTrue(SkillKeys.toggle(player, instance.getSkill()));
        // Hit directly while the toggle is on, the first mob is left at 16.
        first.m_6469_(DamageSource.m_19344_(player), 2);
        assertEquals(16, first.m_21223_(), 1e-4);
        // A mode 1 press applies POWERBUFFS at amplifier 0 and announces the fivefold stage.
        press(player, instance, 1);
        assertEquals(0, amp(player, StellarEffects.POWERBUFFS.get()));
        assertTrue(said(player, "stellarprism.skill.mode.power.active.5"));
        second.m_6469_(DamageSource.m_19344_(player), 2);
        // An untouched second mob is used so the earlier hit does not blur the reading; it is left
        // at 10.
        assertEquals(10, second.m_21223_(), 1e-4);
    }

    @Test
    void timeSpiralPressSlowsNonAllies() {
        ServerPlayer player = dev();
        Vindicator target = mob(player.f_19853_, 10, 0);
        ManasSkillInstance instance = learn(player, "time_spiral", false);
        press(player, instance, 1);
        // The mob 10 blocks away gets the slowing effect at amplifier 10, and the cooldown is 300.
        assertEquals(10, amp(target, MobEffects.f_19597_));
        assertEquals(300, instance.getCoolDown());
    }

    @Test
    void hopesEmbracePressCleansesAndHealsSelf() {
        ServerPlayer player = dev();
        ManasSkillInstance instance = learn(player, "hopes_embrace", false);
        // Lowered health, an added effect and severance 4 give the press something to undo.
        player.m_21153_(8);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 0));
        TensuraEffectsCapability.get(player).setSeveranceAmount(4);
        press(player, instance, 1);
        assertEquals(player.m_21233_(), player.m_21223_(), 1e-4);
        assertFalse(player.m_21023_(MobEffects.f_19614_)); // cleared along with the severance
        assertEquals(0, TensuraEffectsCapability.getSeverance(player));
        assertEquals(600, instance.getCoolDown());
    }

    @Test
    void spatialFlowPressWarpsAlongTheLook() {
        ServerPlayer player = dev();
        ManasSkillInstance instance = learn(player, "spatial_flow", false);
        press(player, instance, 1);
        // The warp must carry the player past z 20, and the message shows the actual z on failure.
        assertTrue(player.m_20189_() > 20, "z after warp " + player.m_20189_());
        assertEquals(10, instance.getCoolDown());
    }

    @Test
    void worldsCatalystPressDrawsATemporarySkillOrNothing() {
        ServerPlayer player = dev();
        ManasSkillInstance instance = learn(player, "worlds_catalyst", false);
        // Learned skills are copied before the press so that new ones can be found by difference.
        List<ManasSkillInstance> before = List.copyOf(SkillAPI.getSkillsFrom(player).getLearnedSkills());
        press(player, instance, 1);
        assertEquals(180, instance.getCoolDown());
        List<ManasSkillInstance> others = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(i -> !before.contains(i)).toList();
        // The draw is random, so both outcomes pass: an acquired skill must be the only new one,
        // flagged NoCopyOrTake and at mastery 50; otherwise there is at most one new skill, and
        // only together with the keep message.
        if (said(player, "stellarprism.skill.worlds_catalyst.acquire")) {
            assertEquals(1, others.size());
            assertTrue(others.get(0).getOrCreateTag().m_128471_("NoCopyOrTake"));
            assertEquals(50, others.get(0).getMastery());
        } else {
            assertTrue(others.size() <= 1 && (others.isEmpty() || said(player, "stellarprism.skill.worlds_catalyst.keep")));
        }
    }

    @Test
    void queenOfBloodPressGivesTheScytheForAThirdOfHealth() {
        ServerPlayer player = dev();
        ManasSkillInstance instance = learn(player, "queenofblood", false);
        press(player, instance, 1);
        // The scythe goes to the main hand with a vessel flag in its tag.
        assertEquals(TestKit.item("rosethorn_reapert1_scythe"), player.m_21205_().m_41720_());
        assertTrue(player.m_21205_().m_41784_().m_128471_("vessel"));
        // Costs a third of the 20 maximum health: 20 - 20 * 0.33 = 13.4.
        assertEquals(20 - 20 * 0.33, player.m_21223_(), 1e-4);
    }

    @Test
    void queenOfBloodFeedsOnANamedSubordinatesDeathAndRevivesItsVestigeForItsEp() {
        ServerPlayer player = dev();
        ManasSkillInstance instance = learn(player, "queenofblood", true);
        // The skill is both in slot 0 and toggled before the subordinate appears.
        instance.setToggled(true);
        Vindicator pet = mob(player.f_19853_, 3, 3000);
        // An owner plus a name make the mob a named subordinate.
        TensuraEPCapability.get(pet).setPermanentOwner(player.m_20148_());
        TensuraEPCapability.get(pet).setName("Pet");
        TestKit.tick(player.f_19853_, 40);
        pet.m_6469_(DamageSource.f_19306_, 1000);
        assertTrue(said(player, "stellarprism.ep.acquire_fallen.blood"));
        player.m_20260_(true); // setShiftKeyDown
        player.m_146926_(10); // setXRot: looking down at the vestige
        // 2999 is one short of the pet's 3000 EP, so the revival is refused.
        TensuraPlayerCapability.setMagicule(player, 2999);
        press(player, instance, 3);
        assertTrue(said(player, "stellarprism.skill.mode.vestige.not_enough_magicule"));
        TensuraPlayerCapability.setMagicule(player, 5000);
        press(player, instance, 3);
        assertTrue(said(player, "stellarprism.skill.mode.vestige.subordinate_revived"));
        // At 5000 the revival succeeds and costs exactly the pet's 3000 EP, leaving 2000.
        assertEquals(2000, TensuraPlayerCapability.getMagicule(player), 1e-6);
    }

    /**
     * Shared body for the heartstone aura tests: the granted skills must be present right after
     * learning, and a mode 1 press gives a 600-tick aura, a 160 cooldown, mastery 5 and the active
     * message.
     */
    private static void auraJob(String id, Supplier<MobEffect> aura, String active, Supplier<?>... granted) {
        ServerPlayer player = dev();
        ManasSkillInstance instance = learn(player, id, false);
        // Each supplier is cast to ManasSkill for hasSkill, and its toString serves as the failure
        // message.
        for (Supplier<?> skill : granted) assertTrue(SkillUtils.hasSkill(player, (ManasSkill) skill.get()), skill.get().toString());
        press(player, instance, 1);
        assertEquals(600, player.m_21124_(aura.get()).m_19557_());
        assertEquals(160, instance.getCoolDown());
        assertEquals(5, instance.getMastery());
        assertTrue(said(player, active));
    }

    @Test
    void rubyLearnsFlameTransformAndPressTogglesItsAura() {
        auraJob("ruby", StellarEffects.RUBYAURA, "stellarprism.skill.mode.ruby.active", IntrinsicSkills.FLAME_TRANSFORM);
    }

    @Test
    void spinelLearnsSpaceTransformAndPressTogglesItsAura() {
        auraJob("spinel", StellarEffects.SPINELAURA, "stellarprism.skill.mode.spinel.active", IntrinsicSkills.SPACE_TRANSFORM);
    }

    @Test
    void spinelMode3ReleaseCarriesThePlayerToTheScrolledDimension() {
        ServerPlayer player = dev();
        Level overworld = player.f_19853_;
        // A second level is built on the player's server, with stone at y 69 to land on.
        ServerLevel nether = new ServerLevel(player.m_20194_(), Level.f_46429_);
        nether.m_46597_(new BlockPos(10, 69, 2), Blocks.f_50069_.m_49966_()); // setBlockAndUpdate: stone to land on
        ManasSkillInstance instance = learn(player, "spinel", false);
        instance.setMode(3);
        player.m_6034_(80, 70, 16);
        // Scrolling once picks the destination, then a hold and release of the same value perform
        // the move.
        SkillKeys.scroll(player, instance.getSkill(), 1);
        SkillKeys.hold(player, instance.getSkill(), 1);
        SkillKeys.release(player, instance.getSkill(), 1);
        assertSame(nether, player.f_19853_);
        assertFalse(overworld.standInEntities().contains(player));
        // The landing spot divides the start position by 8: 80 / 8 = 10 and 16 / 8 = 2, at y 70,
        // one block above the stone.
        assertEquals(new BlockPos(10, 70, 2), player.m_20183_());
        assertEquals(600, instance.getCoolDown());
    }

    @Test
    void onyxLearnsDarknessTransformAndPressTogglesItsAura() {
        auraJob("onyx", StellarEffects.ONYXAURA, "stellarprism.skill.mode.onyx.active", IntrinsicSkills.DARKNESS_TRANSFORM);
    }

    @Test
    void opalLearnsLightTransformAndPressTogglesItsAura() {
        auraJob("opal", StellarEffects.OPALAURA, "stellarprism.skill.mode.opal.active", IntrinsicSkills.LIGHT_TRANSFORM);
    }

    @Test
    void opalObservationCopiesTheAttackersSkillsButNotTheBlacklistedOnes() {
        ServerPlayer player = dev();
        Vindicator attacker = mob(player.f_19853_, 1, 0);
        TestKit.learn(attacker, "super_slime"); // on the Opal BlackList
        ManasSkillInstance instance = learn(player, "opal", true);
        instance.setMode(4);
        // Twenty seeded hits give the copy roll many chances, yet super_slime is never taken.
        for (long seed = 0; seed < 20; seed++) hit(player, attacker, seed);
        assertFalse(SkillUtils.hasSkill(player, TestKit.skill("super_slime")));
        SkillUtils.learnSkill(attacker, CommonSkills.POISON.get());
        // After the attacker gains POISON, the same seeds copy it while the blacklisted skill
        // stays out.
        for (long seed = 0; seed < 20; seed++) hit(player, attacker, seed);
        assertTrue(SkillUtils.hasSkill(player, CommonSkills.POISON.get()));
        assertFalse(SkillUtils.hasSkill(player, TestKit.skill("super_slime")));
    }

    @Test
    void sugiliteLearnsGravityAndPoisonAndPressTogglesItsAura() {
        auraJob("sugilite", StellarEffects.GRAVITYAURA, "stellarprism.skill.mode.sugilite.active",
                ExtraSkills.GRAVITY_MANIPULATION, CommonSkills.POISON);
    }

    @Test
    void jadeLearnsWindTransformAndPressTogglesItsAura() {
        auraJob("jade", StellarEffects.JADEAURA, "stellarprism.skill.mode.jade.active", IntrinsicSkills.WIND_TRANSFORM);
    }

    @Test
    void rubyAuraPressedByAMobTurnsOnAndOff() {
        ServerPlayer player = dev();
        Vindicator holder = mob(player.f_19853_, 1, 1_000_000);
        ManasSkillInstance ruby = TestKit.learn(holder, "ruby", 1);
        // A mob can press too: the first press turns the aura on, and after the cooldown is
        // cleared the second turns it off.
        assertTrue(SkillKeys.press(holder, ruby.getSkill()));
        assertTrue(holder.m_21023_(StellarEffects.RUBYAURA.get()));
        ruby.setCoolDown(0);
        SkillKeys.press(holder, ruby.getSkill());
        assertFalse(holder.m_21023_(StellarEffects.RUBYAURA.get()));
    }

    @Test
    void heartstoneAuraSwitchesOffTheOthersAndAPressAgainRemovesIt() {
        ServerPlayer player = dev();
        ManasSkillInstance ruby = learn(player, "ruby", false), jade = learn(player, "jade", false);
        // The four other heartstone auras are all put on first.
        for (MobEffect other : new MobEffect[]{StellarEffects.SPINELAURA.get(), StellarEffects.OPALAURA.get(), StellarEffects.GRAVITYAURA.get(), StellarEffects.JADEAURA.get()})
            player.m_7292_(new MobEffectInstance(other, 600, 0));
        press(player, ruby, 1);
        // After the ruby press RUBYAURA is the player's only active effect, so every other aura
        // was removed.
        assertEquals(Set.of(StellarEffects.RUBYAURA.get()), Set.copyOf(player.m_21220_().stream().map(MobEffectInstance::m_19544_).toList()));
        press(player, jade, 1);
        assertTrue(player.m_21023_(StellarEffects.JADEAURA.get()));
        assertFalse(player.m_21023_(StellarEffects.RUBYAURA.get()));
        press(player, jade, 1);
        assertFalse(player.m_21023_(StellarEffects.JADEAURA.get()));
        // Switching an aura off sets a 100 cooldown, against the 160 for switching one on in
        // auraJob.
        assertEquals(100, jade.getCoolDown());
        // Jade had already replaced ruby, so the first press turns ruby on again and the second
        // turns it off.
        press(player, ruby, 1);
        press(player, ruby, 1);
        assertFalse(player.m_21023_(StellarEffects.RUBYAURA.get()));
        assertEquals(100, ruby.getCoolDown());
    }

    @Test
    void heartstoneAuraReplaysPhysicalHitsAsElementalWhileMagiculeLasts() {
        ServerPlayer player = dev();
        Vindicator replayed = mob(player.f_19853_, 2, 0), plain = mob(player.f_19853_, 3, 0);
        ManasSkillInstance ruby = learn(player, "ruby", true);
        press(player, ruby, 1);
        // Magicule is read after the press so only the hit's charge is measured.
        double mp = TensuraPlayerCapability.getMagicule(player);
        replayed.m_6469_(DamageSource.m_19344_(player), 2);
        assertEquals(10, replayed.m_21223_(), 1e-4);
        // The replayed hit costs 1000 magicule.
        assertEquals(mp - 1000, TensuraPlayerCapability.getMagicule(player), 1e-6);
        // At 999, one short of that charge, the hit stays plain and no magicule is taken.
        TensuraPlayerCapability.setMagicule(player, 999);
        plain.m_6469_(DamageSource.m_19344_(player), 2);
        assertEquals(18, plain.m_21223_(), 1e-4);
        assertEquals(999, TensuraPlayerCapability.getMagicule(player), 1e-6);
    }

    @Test
    void realitySurgePressShortOfMagiculeIsRefused() {
        ServerPlayer player = dev();
        Vindicator target = mob(player.f_19853_, 5, 0);
        ManasSkillInstance surge = learn(player, "reality_surge", false);
        // 100 magicule is short of the 5000 the press cost in
        // realitySurgePressInterferesWithWeakNonAllies.
        TensuraPlayerCapability.setMagicule(player, 100);
        press(player, surge, 1);
        assertFalse(target.m_21023_(StellarEffects.REALITYINTERFEARENCE.get()));
        // Cooldown and magicule are both untouched, so a refused press neither charges nor starts
        // the cooldown.
        assertEquals(0, surge.getCoolDown());
        assertTrue(said(player, "tensura.skill.lack_magicule"));
        assertEquals(100, TensuraPlayerCapability.getMagicule(player), 1e-6);
    }

    @Test
    void thoughtAccelerationTogglesAddAndRemoveTheirModifier() {
        // Each id gets its own player, so one toggle cannot affect the next reading.
        for (String id : new String[]{"reality_surge", "time_spiral", "worlds_catalyst"}) {
            ServerPlayer player = dev();
            ManasSkillInstance instance = learn(player, id, false);
            double speed = player.m_21133_(Attributes.f_22283_);
            assertTrue(SkillKeys.toggle(player, instance.getSkill()));
            // Turning on adds exactly 1 to the attribute, and turning off restores the prior
            // value.
            assertEquals(speed + 1, player.m_21133_(Attributes.f_22283_), 1e-6, id);
            assertTrue(SkillKeys.toggle(player, instance.getSkill()));
            assertEquals(speed, player.m_21133_(Attributes.f_22283_), 1e-6, id);
        }
    }

    @Test
    void learningModesCountPointsTo100BeforeTheyWork() {
        ServerPlayer player = dev();
        ManasSkillInstance flow = learn(player, "spatial_flow", false);
        // modeLearningId gives the tag key under which mode 2's learning points are kept.
        String key = ((TensuraSkill) flow.getSkill()).modeLearningId(2);
        assertEquals("SpaceRay", key);
        press(player, flow, 2);
        // One press adds one point and still starts the 10 cooldown.
        assertEquals(1, flow.getOrCreateTag().m_128451_(key));
        assertEquals(10, flow.getCoolDown());
        assertTrue(said(player, "tensura.skill.learn_points_added"));
        // The hold fails while the points are below 100.
        assertFalse(SkillKeys.hold(player, flow.getSkill(), 1));
        // Setting 99 means the next press reaches 100 and completes the learning.
        flow.getOrCreateTag().m_128405_(key, 99);
        press(player, flow, 2);
        assertEquals(100, flow.getOrCreateTag().m_128451_(key));
        assertTrue(said(player, "tensura.skill.acquire_learning"));
        assertTrue(SkillKeys.hold(player, flow.getSkill(), 1));
        // A SPATIAL_RAY entity within 64 blocks of the player shows the learned hold worked.
        assertFalse(player.f_19853_.m_6443_(Entity.class, player.m_20191_().m_82400_(64), e -> e.m_6095_() == TensuraEntityTypes.SPATIAL_RAY.get()).isEmpty());

        ManasSkillInstance power = learn(player, "powerassention", false);
        press(player, power, 2);
        // Before full mastery the press adds no PowerBoostx10 point.
        assertEquals(0, power.getOrCreateTag().m_128451_("PowerBoostx10"));
        power.setMastery(power.getMaxMastery());
        power.getOrCreateTag().m_128405_("PowerBoostx10", 99);
        // From 99 this press only reaches 100, and the boost itself comes with the press after it.
        press(player, power, 2);
        assertFalse(player.m_21023_(StellarEffects.POWERBUFFS.get()));
        press(player, power, 2);
        assertEquals(1, amp(player, StellarEffects.POWERBUFFS.get()));
        assertEquals(1200, power.getCoolDown());
    }

    @Test
    void spatialFlowHeldBlockadeAbsorbsHitsWithMagicule() {
        ServerPlayer player = dev();
        Vindicator attacker = mob(player.f_19853_, 1, 0);
        ManasSkillInstance flow = learn(player, "spatial_flow", false);
        flow.setMode(3);
        // Without 100 Blockade points the hold is refused.
        assertFalse(SkillKeys.hold(player, flow.getSkill(), 1));
        flow.getOrCreateTag().m_128405_("Blockade", 100);
        assertTrue(SkillKeys.hold(player, flow.getSkill(), 1));
        assertTrue(SpatialFlow.hasBlockade(player));
        player.m_6469_(DamageSource.m_19370_(attacker), 4);
        // A hit of 4 is fully absorbed: health stays at 20 and 400 magicule is spent.
        assertEquals(20, player.m_21223_(), 1e-4);
        assertEquals(1_000_000 - 400, TensuraPlayerCapability.getMagicule(player), 1e-6);
        TensuraPlayerCapability.setMagicule(player, 100);
        player.f_19802_ = 0;
        player.m_6469_(DamageSource.m_19370_(attacker), 4);
        // With only 100 magicule part of the hit gets through, and health falls to 18.
        assertEquals(18, player.m_21223_(), 1e-4);
        // Releasing the key ends the blockade.
        SkillKeys.release(player, flow.getSkill(), 2);
        assertFalse(SpatialFlow.hasBlockade(player));
    }

    @Test
    void spatialFlowBlockadeShortOfMagiculeNeverHeals() {
        ServerPlayer player = dev();
        Vindicator attacker = mob(player.f_19853_, 1, 0);
        ManasSkillInstance flow = learn(player, "spatial_flow", false);
        flow.setMode(3);
        flow.getOrCreateTag().m_128405_("Blockade", 100);
        assertTrue(SkillKeys.hold(player, flow.getSkill(), 1));
        player.m_21153_(10);
        TensuraPlayerCapability.setMagicule(player, 350); // pays 7 of the 8 points for a hit of 4
        player.m_6469_(DamageSource.m_19370_(attacker), 4);
        // Health stays at 10, so the partly paid blockade never raises health above where it was.
        assertEquals(10, player.m_21223_(), 1e-4);
    }

    @Test
    void hopesEmbraceRevivesFromAKillUnlessCoolingOrTheKillerOwnsOnyx() {
        ServerPlayer player = dev();
        Vindicator killer = mob(player.f_19853_, 1, 0), onyx = mob(player.f_19853_, 2, 0);
        TestKit.learn(onyx, "onyx");
        ManasSkillInstance instance = learn(player, "hopes_embrace", false);
        // The effect is added so the revive can be shown to clear it.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 0));
        // The 50-damage hit would kill, yet the player lives on at half of maximum health with an
        // 1800 cooldown.
        player.m_6469_(DamageSource.m_19370_(killer), 50);
        assertTrue(player.m_6084_());
        assertEquals(player.m_21233_() / 2, player.m_21223_(), 1e-4);
        assertFalse(player.m_21023_(MobEffects.f_19614_));
        assertEquals(1800, instance.getCoolDown());
        // With the cooldown cleared, only the killer's onyx skill is left to stop the next revive.
        instance.setCoolDown(0);
        player.f_19802_ = 0;
        player.m_6469_(DamageSource.m_19370_(onyx), 50);
        assertFalse(player.m_6084_());
    }

    @Test
    void hopesEmbraceSneakPressHealsTheTargetNotTheCaster() {
        ServerPlayer player = dev();
        Vindicator target = mob(player.f_19853_, 2, 0);
        ManasSkillInstance instance = learn(player, "hopes_embrace", false);
        player.m_21153_(8);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 0));
        target.m_21153_(5);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 0));
        TensuraEffectsCapability.get(target).setSeveranceAmount(4);
        // Sneaking turns the press onto the target instead of the caster.
        player.m_20260_(true);
        press(player, instance, 1);
        assertEquals(target.m_21233_(), target.m_21223_(), 1e-4);
        assertFalse(target.m_21023_(MobEffects.f_19614_)); // cleared along with the severance
        assertEquals(0, TensuraEffectsCapability.getSeverance(target));
        // The caster keeps its 8 health and its effect.
        assertEquals(8, player.m_21223_(), 1e-4);
        assertTrue(player.m_21023_(MobEffects.f_19614_));
    }

    @Test
    void dodgeChancesFollowTheRollOnlyWhileInSlot() {
        // Each row pairs a skill with the dodge chance the test expects.
        for (String[] job : new String[][]{{"reality_surge", "0.5"}, {"time_spiral", "0.4"}}) {
            ServerPlayer player = dev();
            Vindicator attacker = mob(player.f_19853_, 1, 0);
            learn(player, job[0], false);
            int landed = 0;
            // Out of slot, all ten seeded hits land.
            for (long seed = 0; seed < 10; seed++) landed += hit(player, attacker, seed) ? 1 : 0;
            assertEquals(10, landed, job[0] + " out of slot");
            TensuraSkillCapability.setSkillInSlot(player, TestKit.skill(job[0]), 0);
            int dodged = 0;
            for (long i = 1; i <= 20; i++) {
                // Seeds are spread by multiplying the index by a fixed constant.
                long seed = i * 0x9E3779B97F4A7C15L;
                // The expected outcome is the first nextFloat of a java.util.Random with the same
                // seed; hit seeds the player's random the same way, so a dodge is expected when
                // that float is at most the chance.
                boolean expectDodge = new Random(seed).nextFloat() <= Float.parseFloat(job[1]);
                assertEquals(!expectDodge, hit(player, attacker, seed), job[0] + " seed " + i);
                dodged += expectDodge ? 1 : 0;
            }
            // The count must lie strictly between 0 and 20, so both dodged and landed hits are
            // seen.
            assertTrue(dodged > 0 && dodged < 20);
        }
    }

    /**
     * Resets health to 20 before each hit and reports whether any health was lost; the seed makes
     * the roll repeatable.
     */
    private static boolean hit(ServerPlayer player, LivingEntity attacker, long seed) {
        player.m_21153_(20);
        player.f_19802_ = 0;
        player.m_217043_().m_188584_(seed);
        player.m_6469_(DamageSource.m_19370_(attacker), 3);
        return player.m_21223_() < 20;
    }


    /**
     * Counts the entities of one class in the world's level.
     */
    private static long count(StellarPrismExample.Loaded w, Class<?> type) {
        return w.level().standInEntities().stream().filter(type::isInstance).count();
    }

    @Test
    void aquamarineLearnsWaterTransformAndPressSwapsAuras() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = TestKit.learn(p, "aquamarine", 1);
        assertTrue(SkillUtils.hasSkill(p, IntrinsicSkills.WATER_TRANSFORM.get()));
        // TOPAZAURA is put on first to show that the press swaps it for AQUAAURA.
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
        ManasSkillInstance i = TestKit.learn(p, "citrine", 1);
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
        ManasSkillInstance i = TestKit.learn(p, "topaz", 1);
        assertTrue(SkillUtils.hasSkill(p, IntrinsicSkills.EARTH_TRANSFORM.get()));
        double armour = p.m_21133_(Attributes.f_22284_);
        // The toggle adds 20 armor.
        SkillKeys.toggle(p, i.getSkill());
        assertEquals(armour + 20, p.m_21133_(Attributes.f_22284_), 1e-6);
        SkillKeys.press(p, i.getSkill());
        assertTrue(p.m_21023_(StellarEffects.TOPAZAURA.get()));
        TensuraPlayerCapability.setMagicule(p, 5000);
        ServerPlayer target = other(p, 2);
        float health = target.m_21223_();
        // As with the ruby aura, the earth replay costs 1000 magicule, taking 5000 to 4000.
        target.m_6469_(DamageSource.m_19344_(p), 4);
        assertEquals(health - 4, target.m_21223_(), 1e-4);
        assertEquals(4000, TensuraPlayerCapability.getMagicule(p), 1e-6);
    }

    @Test
    void heavenlyLightTransformsThenFiresTenLightArrows() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = TestKit.learn(p, "heavenlylight", 1);
        // The first press only transforms and fires nothing.
        SkillKeys.press(p, i.getSkill());
        assertTrue(p.m_21023_(TensuraMobEffects.BEAST_TRANSFORMATION.get()));
        assertEquals(0, count(w, LightArrowProjectile.class));
        // The second press fires ten arrows and starts a cooldown of 2.
        SkillKeys.press(p, i.getSkill());
        assertEquals(10, count(w, LightArrowProjectile.class));
        assertEquals(2, i.getCoolDown());
    }

    @Test
    void playfulMajinMakesMajinToggleRegeneratesAndInfiniteEaterGivesChoco() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = TestKit.learn(p, "playfulmajin", 1);
        // Learning alone marks the player as majin.
        assertTrue(TensuraEPCapability.isMajin(p));
        SkillKeys.toggle(p, i.getSkill());
        // The toggle gives STELLARREGEN at amplifier 1, one below chaotic majin's 2.
        assertEquals(1, p.m_21124_(StellarEffects.STELLARREGEN.get()).m_19564_());
        assertTrue(p.m_150110_().f_35936_);
        i.setMode(3);
        ServerPlayer target = other(p, 2);
        // A mode 3 press kills the target and puts a choco item in the inventory.
        SkillKeys.press(p, i.getSkill());
        assertTrue(target.m_21224_()); // isDeadOrDying
        assertTrue(p.m_150109_().m_36063_(new ItemStack(StellarItems.CHOCO.get())));
        assertEquals(10, i.getCoolDown());
    }

    @Test
    void lifeReaverToggledHealsFivePercentOfDamageDealt() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = TestKit.learn(p, "life_reaver", 1);
        SkillKeys.toggle(p, i.getSkill());
        p.m_21153_(10);
        // A 10-point hit heals 0.5, five percent, so 10 becomes 10.5.
        other(p, 2).m_6469_(DamageSource.m_19344_(p), 10);
        assertEquals(10.5F, p.m_21223_(), 1e-4);
    }

    @Test
    void lifeRitualSacrificesEpThenEnergyReloadToggles() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = TestKit.learn(p, "life_ritual", 1);
        var cap = TensuraPlayerCapability.get(p);
        cap.setBaseMagicule(300000, p);
        cap.setBaseAura(300000, p);
        // The press takes 250,000 from each pool, leaving 50,000, and records sacrificedsmall as
        // 1.0.
        SkillKeys.press(p, i.getSkill());
        assertEquals(50000, TensuraPlayerCapability.getBaseMagicule(p), 1e-6);
        assertEquals(50000, TensuraPlayerCapability.getBaseAura(p), 1e-6);
        assertEquals(1.0, i.getOrCreateTag().m_128459_("sacrificedsmall"));
        i.setMode(2);
        SkillKeys.press(p, i.getSkill());
        assertEquals(0, p.m_21124_(StellarEffects.ENERGYRELOAD.get()).m_19564_());
        // Clearing the cooldown lets the second mode 2 press switch ENERGYRELOAD off.
        i.setCoolDown(0);
        SkillKeys.press(p, i.getSkill());
        assertFalse(p.m_21023_(StellarEffects.ENERGYRELOAD.get()));
    }

    @Test
    void dirgeSavesAndRestoresHealthAndMagicule() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = TestKit.learn(p, "dirge", 2);
        TensuraPlayerCapability.setMagicule(p, 500);
        // The first press records the current state: full health, 500 magicule and the position.
        SkillKeys.press(p, i.getSkill());
        assertTrue(said(p, "stellarprism.skill.mode.dirge.create"));
        p.m_21153_(5);
        TensuraPlayerCapability.setMagicule(p, 10);
        p.m_6034_(30, 0, 30);
        // After health, magicule and position change, the second press restores 20 health, 500
        // magicule and x 0.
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
        // At 999,999 base magicule Gambler is not yet granted; the extra aura point grants it
        // without a learn call, so its instance is fetched.
        assertFalse(SkillUtils.hasSkill(p, TestKit.skill("gambler")));
        TensuraPlayerCapability.get(p).setBaseAura(1, p); // EP reaches the 1 000 000 that Gambler costs
        ManasSkillInstance i = SkillAPI.getSkillsFrom(p).getSkill(TestKit.skill("gambler")).orElseThrow();
        i.setMode(1);
        SkillKeys.toggle(p, i.getSkill());
        assertTrue(p.m_21023_(StellarEffects.GAMBLERLUCK.get()));
        // 300 ticks later the luck effect is still on while the skill stays toggled.
        TestKit.tick(w.level(), 300);
        assertTrue(p.m_21023_(StellarEffects.GAMBLERLUCK.get()));
    }

    @Test
    void skillBestowalPassesItselfAndMagiculeToTargetedPlayer() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = TestKit.learn(p, "skill_bestowal", 1);
        ServerPlayer target = other(p, 2);
        // The press moves the skill to the target, leaving the caster without it, and gives the
        // target 10,000 base magicule.
        SkillKeys.press(p, i.getSkill());
        assertTrue(SkillUtils.hasSkill(target, i.getSkill()));
        assertFalse(SkillUtils.hasSkill(p, i.getSkill()));
        assertEquals(10000, TensuraPlayerCapability.getBaseMagicule(target), 1e-6);
    }

    @Test
    void powerAccumulationSpendsStoredEpShareOnTheNextHit() {
        var w = TestKit.world();
        Player p = w.player();
        ManasSkillInstance i = TestKit.learn(p, "power_accumulation", 1);
        // Learning sets the stellar_has_skill flag in persistent data.
        assertTrue(p.getPersistentData().m_128471_("stellar_has_skill"));
        p.getPersistentData().m_128405_("stellar_stored_ep", 10000);
        SkillKeys.press(p, i.getSkill());
        assertTrue(said(p, "stellarprism.skill.mode.power.1"));
        i.setMode(2);
        SkillKeys.press(p, i.getSkill());
        // Step 1 takes 1 percent of the 10,000 stored, 100, leaving 9,900.
        assertEquals(9900, p.getPersistentData().m_128451_("stellar_stored_ep"));
        ServerPlayer target = other(p, 2);
        float health = target.m_21223_();
        // The next hit of 2 takes 3 health from the target.
        target.m_6469_(DamageSource.m_19344_(p), 2);
        assertEquals(health - 3, target.m_21223_(), 1e-4);
    }

    @Test
    void powerAccumulationStepAndChargeStayWithTheirPlayer() {
        var w = TestKit.world();
        Player p = w.player();
        ServerPlayer q = other(w, "Other");
        // Each player gets 10,000 stored EP, so the test can see that p's chosen step does not
        // carry over to q.
        ManasSkillInstance i = TestKit.learn(p, "power_accumulation", 1), j = TestKit.learn(q, "power_accumulation", 2);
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
        ManasSkillInstance i = TestKit.learn(p, "asta", 2);
        TestKit.tick(w.level(), 1); // the senses come only while toggled on
        assertFalse(p.m_21023_(TensuraMobEffects.HEAT_SENSE.get()));
        SkillKeys.toggle(p, i.getSkill());
        TestKit.tick(w.level(), 1);
        assertTrue(p.m_21023_(TensuraMobEffects.HEAT_SENSE.get()));
        SkillKeys.toggle(p, i.getSkill());
        TestKit.tick(w.level(), 1);
        assertFalse(p.m_21023_(TensuraMobEffects.HEAT_SENSE.get()));
        SkillKeys.press(p, i.getSkill());
        // Below mastery 900 the press gives no black form.
        assertFalse(p.m_21023_(StellarEffects.BLACKFORM.get()));
        i.setMastery(900);
        double attack = p.m_21133_(Attributes.f_22281_);
        // At mastery 900 the press gives black form and triples the attack value read just before
        // it.
        SkillKeys.press(p, i.getSkill());
        assertTrue(p.m_21023_(StellarEffects.BLACKFORM.get()));
        assertEquals(attack * 3, p.m_21133_(Attributes.f_22281_), 1e-6);
        assertTrue(said(p, "stellarprism.skill.blackform.form"));
    }
}
