/*
 * Tests the mod's entities by creating them from their registered types in a fresh
 * TestKit.world(), with the player as owner, and ticking the level. The assertions cover a target
 * vindicator's health, EP, effects and skills, as well as removed entities, placed fire and
 * recorded particles. target() puts the player at the origin and a mob 3 blocks along +z, and
 * breath() spawns a length-6 breath carrying a skill and ticks it once. weakenedByMist() holds the
 * devouring-mist setup shared by three tests. Some tests also change a game rule, seed random
 * sources or read TensuraParticleHelper's record of particles.
 */
package com.BrataZa.stellarprism.world;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.entity.custom.Infernoball;
import com.BrataZa.stellarprism.entity.custom.LingeringVestige;
import com.BrataZa.stellarprism.registry.StellarEntities;
import com.BrataZa.stellarprism.registry.StellarParticles;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.barrier.FlareCircleEntity;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import example.StellarPrismExample.Loaded;
import com.github.manasmods.tensura.world.TensuraGameRules;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import java.util.function.Supplier;

import static com.BrataZa.stellarprism.TestKit.MOB;
import static org.junit.jupiter.api.Assertions.*;

/** The mod's entities, spawned from their registered types with the player "Dev" as owner and ticked against a mob. */
class EntitiesTest {
    /** A mob 3 blocks in front of the player (who looks along +z), with the given max health and EP. */
    private static Vindicator target(Loaded w, double maxHealth, double ep) {
        w.player().m_6034_(0, 64, 0);
        Vindicator mob = MOB.m_20615_(w.level());
        // Max health is set before health, since health is clamped to the max.
        mob.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        mob.m_21153_((float) maxHealth);
        mob.m_6034_(0, 64, 3);
        // Both total EP and current EP are set, so a drain shows up in current EP.
        TensuraEPCapability.get(mob).setEP(mob, ep);
        TensuraEPCapability.get(mob).setCurrentEP(mob, ep);
        w.level().m_7967_(mob);
        return mob;
    }

    /** The breath of the type owned by the player, carrying the skill, ticked once. */
    private static <T extends BreathEntity> T breath(Loaded w, EntityType<T> type, ManasSkillInstance skill) {
        T breath = type.m_20615_(w.level());
        breath.m_5602_(w.player());
        breath.setSkill(skill);
        // Length 6 is twice the 3-block distance to the mob that target() places.
        breath.setLength(6);
        w.level().m_7967_(breath);
        // The assertions follow a single tick, so the breath must act on its first tick.
        TestKit.tick(w.level(), 1);
        return breath;
    }

    /** A mist of the type hits a 20 HP mob with 5000 EP that knows two skills: 15 damage, 1000 drained, the owner takes both. */
    private static Vindicator weakenedByMist(Supplier<? extends EntityType<? extends BreathEntity>> type) {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 20, 5000);
        TestKit.learn(mob, "corruption_resitance");
        TestKit.learn(mob, "primordial_resitance");
        // The player learns onyx and the breath carries that instance, whichever mist type is
        // passed in.
        breath(w, type.get(), TestKit.learn(w.player(), "onyx"));
        // 20 − 15 = 5 HP left, and 5000 − 1000 = 4000 current EP.
        assertEquals(5.0F, mob.m_21223_());
        assertEquals(4000.0, TensuraEPCapability.getCurrentEP(mob));
        // Both skills the mob knew must now belong to the player.
        assertTrue(SkillUtils.hasSkill(w.player(), TestKit.skill("corruption_resitance")) && SkillUtils.hasSkill(w.player(), TestKit.skill("primordial_resitance")));
        return mob;
    }

    @Test
    void onyxVoidDevoursAWeakTargetsSkillsAndMagiculeAndInfectsIt() {
        // Beyond the shared drain, each mist test checks its own effect: infection here, blindness
        // next, infection again for the test orb.
        assertTrue(weakenedByMist(StellarEntities.ONYX_VOID::get).m_21023_(TensuraMobEffects.INFECTION.get()));
    }

    @Test
    void lightDevouringDevoursAndBlinds() {
        assertTrue(weakenedByMist(StellarEntities.Light_Devouring::get).m_21023_(MobEffects.f_19610_));
    }

    @Test
    void testOrbDevoursAndInfects() {
        assertTrue(weakenedByMist(StellarEntities.TEST_ORB::get).m_21023_(TensuraMobEffects.INFECTION.get()));
    }

    @Test
    void buuMistKillTakesSkillsAndAFifthOfTheGainedEP() {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 20, 1000);
        TestKit.learn(mob, "primordial_resitance");
        // The base magicule is read before the kill, so the assertion measures only the gain.
        double baseBefore = TensuraPlayerCapability.getBaseMagicule(w.player());
        ManasSkillInstance skill = TestKit.learn(w.player(), "playfulmajin");
        breath(w, StellarEntities.Buu.get(), skill);
        assertFalse(mob.m_6084_());
        assertTrue(SkillUtils.hasSkill(w.player(), TestKit.skill("primordial_resitance")));
        assertEquals(baseBefore + 100.0, TensuraPlayerCapability.getBaseMagicule(w.player()), 1e-3); // 20 % of 500
        // Of the 500 EP gained, a fifth (100) goes to base magicule and the other 400 into the
        // skill's tag under MagiculeStorage.
        assertEquals(400.0, skill.getOrCreateTag().m_128459_("MagiculeStorage"), 1e-3);
    }

    @Test
    void kidBuuMistKillsAndTakesAllSkills() {
        Loaded w = TestKit.world();
        // 500 max health and no EP, yet one tick is still expected to kill it and take both
        // skills.
        Vindicator mob = target(w, 500, 0);
        TestKit.learn(mob, "corruption_resitance");
        TestKit.learn(mob, "primordial_resitance");
        breath(w, StellarEntities.KidBuu.get(), TestKit.learn(w.player(), "chaoticmajin"));
        assertFalse(mob.m_6084_());
        assertTrue(SkillUtils.hasSkill(w.player(), TestKit.skill("corruption_resitance")) && SkillUtils.hasSkill(w.player(), TestKit.skill("primordial_resitance")));
    }

    @Test
    void buuMistSlowsASurvivor() {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 200, 0);
        breath(w, StellarEntities.Buu.get(), TestKit.learn(w.player(), "playfulmajin"));
        // With 200 HP the mob survives at 100 and is left with slowness at amplifier 30.
        assertEquals(100.0F, mob.m_21223_());
        assertEquals(30, mob.m_21124_(MobEffects.f_19597_).m_19564_());
    }

    @Test
    void redSprayGivesTheRedSprayEffect() {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 20, 0);
        // No skill is passed; the red spray breath is expected to work without one and give a
        // 200-tick effect.
        breath(w, StellarEntities.RED_SPRAY.get(), null);
        assertEquals(200, mob.m_21124_(StellarEffects.RED_SPRAY.get()).m_19557_());
    }

    @Test
    void blackEruptionBurnsWithBlackFlame() {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 100, 0);
        var eruption = StellarEntities.BLACK_ERUPTION.get().m_20615_(w.level());
        eruption.m_5602_(w.player());
        // Damage 10 against a 100 HP mob, so a hit shows as health below 100 alongside black burn
        // and fire.
        eruption.setDamage(10);
        w.level().m_7967_(eruption);
        TestKit.tick(w.level(), 1);
        assertTrue(mob.m_21023_(TensuraMobEffects.BLACK_BURN.get()));
        assertTrue(mob.m_6060_());
        assertTrue(mob.m_21223_() < 100.0F);
    }

    @Test
    void blackEruptionSetsFireBeforeAWallOnlyWhenSkillGriefingIsOn() {
        for (boolean grief : new boolean[]{true, false}) {
            Loaded w = TestKit.world();
            w.player().m_6034_(0, 64, 0);
            // The skillGrief rule is set per world before the eruption spawns.
            TensuraGameRules.get(w.level()).skillGrief = grief;
            // Builds a wall 7 wide and 8 high at z = 4 in front of the player.
            for (int x = -3; x <= 3; x++) for (int y = 62; y <= 69; y++) w.level().m_46597_(new BlockPos(x, y, 4), Blocks.f_50069_.m_49966_());
            var eruption = StellarEntities.BLACK_ERUPTION.get().m_20615_(w.level());
            eruption.m_5602_(w.player());
            w.level().m_7967_(eruption);
            TestKit.tick(w.level(), 3);
            boolean fire = false;
            // Only the layer at z = 3, just before the wall, is searched for fire; the test
            // expects fire exactly when griefing is on.
            for (int x = -3; x <= 3; x++) for (int y = 62; y <= 69; y++) fire |= w.level().m_8055_(new BlockPos(x, y, 3)).m_60734_() == Blocks.f_50083_;
            assertEquals(grief, fire);
        }
    }

    @Test
    void devouringMistsEatProjectilesInTheirPath() {
        Loaded w = TestKit.world();
        w.player().m_6034_(0, 64, 0);
        Infernoball ball = StellarEntities.INFERNO.get().m_20615_(w.level());
        // The ball sits 4 blocks ahead and one up, inside the mist's path.
        ball.m_6034_(0, 65, 4);
        w.level().m_7967_(ball);
        breath(w, StellarEntities.GAMBLER_MIST.get(), TestKit.learn(w.player(), "gambler"));
        // One tick of the gambler mist must remove the ball.
        assertTrue(ball.m_213877_());
    }

    @Test
    void infernoballHitsAndLeavesAFlareCircle() {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 20, 0);
        Infernoball ball = new Infernoball(w.level(), w.player());
        ball.setDamage(12);
        // The ball starts at z = 2, one block short of the mob at z = 3, and is shot along +z.
        ball.m_6034_(0, 64, 2);
        ball.shootFromRot(new Vec3(0, 0, 1));
        w.level().m_7967_(ball);
        TestKit.tick(w.level(), 1);
        // 20 − 12 = 8, so the full damage lands.
        assertEquals(8.0F, mob.m_21223_());
        assertTrue(ball.m_213877_());
        // get(0) throws if no flare circle was left in the box, failing the test.
        FlareCircleEntity flare = w.level().m_6443_(FlareCircleEntity.class, new AABB(-50, 0, -50, 50, 100, 50), e -> true).get(0);
        // The circle keeps the ball's damage of 12 and a radius of 15.
        assertEquals(12.0F, flare.getDamage());
        assertEquals(15.0F, flare.getRadius());
    }

    @Test
    void infernoballAuraHurtsOthersInRangeButNeverItsOwner() {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 100, 0);
        Infernoball ball = new Infernoball(w.level(), w.player());
        ball.setDamage(60);
        ball.setEffectRange(3);
        // At z = 1.5 the ball is 1.5 blocks from both the player and the mob, so both are inside
        // range 3.
        ball.m_6034_(0, 64, 1.5);
        w.level().m_7967_(ball);
        RandomSource.seedCreated(7L); // the aura's coin flips repeat
        try {
            TestKit.tick(w.level(), 40);
        } finally {
            // Clearing the seed in finally keeps later tests unseeded even when ticking throws.
            RandomSource.seedCreated(null);
        }
        // Only whole hits are lost, each 60 / 6 = 10; at least one must land, while the owner
        // stays at full health.
        assertEquals(0.0F, (100.0F - mob.m_21223_()) % 10.0F); // a sixth of 60 per hit
        assertTrue(mob.m_21223_() < 100.0F);
        assertEquals(w.player().m_21233_(), w.player().m_21223_());
    }

    @Test
    void gamblerMistHitsFor25DisintegratesAndShowsCoins() {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 100, 0);
        // The record is cleared first, so only this breath's particles are searched.
        TensuraParticleHelper.RECENT.clear();
        breath(w, StellarEntities.GAMBLER_MIST.get(), TestKit.learn(w.player(), "gambler"));
        // 100 − 75 = 25 damage. The disintegrating amplifier varies but must stay between 0 and 2.
        assertEquals(75.0F, mob.m_21223_());
        int amplifier = mob.m_21124_(TensuraMobEffects.DISINTEGRATING.get()).m_19564_();
        assertTrue(amplifier >= 0 && amplifier <= 2);
        assertTrue(TensuraParticleHelper.RECENT.stream().anyMatch(c -> c.particle() == StellarParticles.COIN.get()));
    }

    @Test
    void lingeringVestigeKeepsTheMobDataFor600Ticks() {
        Loaded w = TestKit.world();
        Vindicator mob = target(w, 20, 0);
        LingeringVestige vestige = new LingeringVestige(w.level(), new BlockPos(0, 64, 3));
        // The mob's data is captured before the vestige is added to the level.
        vestige.setOriginalMobData(mob);
        w.level().m_7967_(vestige);
        // After 599 ticks the vestige remains and its stored data names the mob's type in "id".
        // One more tick, the 600th, removes it.
        TestKit.tick(w.level(), 599);
        assertFalse(vestige.m_213877_());
        assertEquals(EntityType.m_20613_(MOB).toString(), vestige.getOriginalMobData().m_128461_("id"));
        TestKit.tick(w.level(), 1);
        assertTrue(vestige.m_213877_());
    }
}
