/*
 * Drives the mod's event handlers inside a TestKit world and checks the outcomes. Each test sets
 * up players, effects, learned skills, slots or item stats, then ticks the level or makes a direct
 * m_6469_ call. Random outcomes are pinned by reseeding an entity's random with a seed found by
 * seedWhere or by a scan over java.util.Random, so the handler's rolls are known in advance. The
 * starpowerIn and use helpers build the held engraved shard and the item stats that several tests
 * share.
 */
package com.BrataZa.stellarprism.wiring;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.BrataZa.stellarprism.registry.StellarEntities;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.StellarRaces;
import com.BrataZa.stellarprism.registry.skill.StellarExtraSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import example.StellarPrismExample.Loaded;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.DoublePredicate;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.Test;

import static com.BrataZa.stellarprism.TestKit.other;
import static org.junit.jupiter.api.Assertions.*;

class EventHandlersTest {

    /** A seed whose first {@code n} floats all pass the test, so every draw of the entity's random is known. */
    static long seedWhere(int n, DoublePredicate floats) {
        // The scan counts up from 0 with no upper bound, so a predicate that no float can satisfy
        // never returns. For n = 4 and f <= 0.1, about one seed in 10,000 qualifies (0.1^4). The
        // seed only pins the entity's draws if its random source yields the same floats as
        // java.util.Random for the same seed.
        for (long s = 0; ; s++) {
            Random r = new Random(s);
            boolean ok = true;
            // The inner loop stops at the first failing float, so a rejected seed costs no more
            // draws than needed.
            for (int i = 0; i < n && ok; i++) ok = floats.test(r.nextFloat());
            if (ok) return s;
        }
    }

    /**
     * Engraves a prism_shard with STARPOWER_ENGRAVING at level 1 and puts it in the main hand. The
     * same stack is returned, so the test can read the tag the handler writes onto it.
     */
    private static ItemStack starpowerIn(ServerPlayer p) {
        ItemStack stack = new ItemStack(TestKit.item("prism_shard"));
        stack.m_41663_(StellarEnchantments.STARPOWER_ENGRAVING.get(), 1);
        p.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * Repeated calls add up, as the shard tests rely on: 24 then 1 HERO_SHARD reach the default
     * cost of 25, and 49 then 1 RUBY_SHARD reach 50.
     */
    private static void use(ServerPlayer p, Item item, int times) {
        p.m_36145_(Stats.f_12982_.m_12902_(item), times);
    }

    @Test
    void starpowerChargesOverHoldingAndMultipliesTheNextHit() {
        Loaded w = TestKit.world();
        ItemStack stack = starpowerIn(w.player());
        // After 3600 ticks of holding, the multiplier tag is expected at 1.5 and the "The star
        // shines" message is expected to have been sent.
        TestKit.tick(w.level(), 3600);
        assertEquals(1.5, stack.m_41783_().m_128459_("starpowerMultiplier"), 1e-9);
        assertTrue(w.player().messages.stream().anyMatch(c -> c.getString().contains("The star shines")));

        List<Component> tooltip = new ArrayList<>();
        // Posting the tooltip event directly lets the handler append its line; the last line must
        // show the multiplier with two decimals.
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, w.player(), tooltip));
        assertTrue(tooltip.get(tooltip.size() - 1).getString().contains("×1.50"));

        ServerPlayer target = other(w, "Target");
        target.m_6469_(DamageSource.m_19344_(w.player()), 10.0F);
        // The 10.0F hit is expected to count as 15 (10 × 1.5). The tag then falls back to 1.0, so
        // one hit spends the whole charge.
        assertEquals(target.m_21233_() - 15.0F, target.m_21223_(), 1e-4);
        assertEquals(1.0, stack.m_41783_().m_128459_("starpowerMultiplier"), 1e-9);

        w.player().m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Moving the stack out of the hand into inventory slot 8 and forcing the tag to 3.0 checks
        // that a stack that is not held is reset to 1.0 on the next tick.
        w.player().m_150109_().f_35974_.set(8, stack);
        stack.m_41784_().m_128347_("starpowerMultiplier", 3.0);
        TestKit.tick(w.level(), 1);
        assertEquals(1.0, stack.m_41783_().m_128459_("starpowerMultiplier"), 1e-9);
    }

    @Test
    void rubyBoostDodgesAnAttackOnALowRollOnly() {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        p.m_7292_(new MobEffectInstance(StellarEffects.RUBYBOOST.get(), 200, 0));
        float health = p.m_21223_();
        // With four draws at or under 0.1, the dodge succeeds whichever of the first four floats
        // the handler reads. The call returns false and health is unchanged.
        p.m_217043_().m_188584_(seedWhere(4, f -> f <= 0.1));
        assertFalse(p.m_6469_(DamageSource.f_19318_, 4.0F));
        assertEquals(health, p.m_21223_());
        // With all four draws above 0.1, the dodge fails and the full 4.0F is taken.
        p.m_217043_().m_188584_(seedWhere(4, f -> f > 0.1));
        assertTrue(p.m_6469_(DamageSource.f_19318_, 4.0F));
        assertEquals(health - 4.0F, p.m_21223_(), 1e-4);
    }

    @Test
    void epTrackerStoresBaseEpRisesOnly() {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        // Sets by hand the persistent flag the tracker is expected to check before it follows this
        // player.
        p.getPersistentData().m_128379_("stellar_has_skill", true);
        TensuraPlayerCapability.get(p).setBaseMagicule(0, p); // a baseline of 0 is a real baseline
        TestKit.tick(w.level(), 1);
        // The values 0, 500 and 200, with a tick after each, show that the stored value keeps the
        // peak: it rises to 500 and ignores the later fall to 200.
        TensuraPlayerCapability.get(p).setBaseMagicule(500, p);
        TestKit.tick(w.level(), 1);
        TensuraPlayerCapability.get(p).setBaseMagicule(200, p);
        TestKit.tick(w.level(), 1);
        assertEquals(500, p.getPersistentData().m_128451_("stellar_stored_ep"));
    }

    @Test
    void elementalFoxEvolvesIntoOneOfTheNineElements() {
        Loaded w = TestKit.world();
        TensuraPlayerCapability.setRace(w.player(), TestKit.race("elemental_fox"));
        // The 20 ticks let the evolution run. Which of the nine races results is not fixed, so
        // only membership in the set is checked.
        TestKit.tick(w.level(), 20);
        Set<ResourceLocation> elements = Set.of(StellarRaces.FLAME_ELEMENTAL_FOX, StellarRaces.LIGHT_ELEMENTAL_FOX,
                StellarRaces.DARK_ELEMENTAL_FOX, StellarRaces.SPACE_ELEMENTAL_FOX, StellarRaces.SOUND_ELEMENTAL_FOX,
                StellarRaces.WIND_ELEMENTAL_FOX, StellarRaces.GRAVITY_ELEMENTAL_FOX, StellarRaces.WATER_ELEMENTAL_FOX,
                StellarRaces.EARTH_ELEMENTAL_FOX);
        ResourceLocation now = TensuraRaces.RACE_REGISTRY.get().getKey(TensuraPlayerCapability.getRace(w.player()));
        assertTrue(elements.contains(now), String.valueOf(now));
    }

    @Test
    void gamblerMistWhileCooldownIsHighThenDiceRollOne() {
        Loaded w = TestKit.world();
        ManasSkillInstance gambler = TestKit.learn(w.player(), "gambler");
        // trackingCooldown together with a cooldown of 200 is the state in which a GAMBLER_MIST
        // entity is expected to appear on the next tick.
        gambler.getOrCreateTag().m_128379_("trackingCooldown", true);
        gambler.setCoolDown(200);
        TestKit.tick(w.level(), 1);
        assertTrue(w.level().standInEntities().stream().anyMatch(e -> e.m_6095_() == StellarEntities.GAMBLER_MIST.get()));
        // Dropping the cooldown to 100 on the following tick is expected to set diceRoll to 1 and
        // clear trackingCooldown.
        gambler.setCoolDown(100);
        TestKit.tick(w.level(), 1);
        assertEquals(1, gambler.getOrCreateTag().m_128451_("diceRoll"));
        assertFalse(gambler.getOrCreateTag().m_128471_("trackingCooldown"));
    }

    @Test
    void itemUsesAtTheConfigThresholdTeachExtraSkills() {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        // A single CDRIVE use is enough for CorruptionDrive. HERO_SHARD needs the configured will
        // cost, and 24 is one short of the default of 25.
        use(p, StellarItems.CDRIVE_ITEM.get(), 1);
        use(p, StellarItems.HERO_SHARD.get(), 24);
        TestKit.tick(w.level(), 1);
        assertTrue(SkillUtils.hasSkill(p, StellarExtraSkills.CorruptionDrive.get()));
        assertFalse(SkillUtils.hasSkill(p, StellarExtraSkills.BrightWill.get()));
        // The extra use brings the total to 25, and BrightWill is granted on the next tick.
        use(p, StellarItems.HERO_SHARD.get(), 1);
        TestKit.tick(w.level(), 1);
        assertTrue(SkillUtils.hasSkill(p, StellarExtraSkills.BrightWill.get()));
    }

    @Test
    void shardUsesTeachAmuletsAndHeartstonesWithAGoldMessage() {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        // One WORLDS_MEMORY use teaches WorldsCatalyst and sends the amulet message key. The 49
        // RUBY_SHARD uses fall one short, and the 50th teaches Ruby.
        use(p, StellarItems.WORLDS_MEMORY.get(), 1);
        use(p, StellarItems.RUBY_SHARD.get(), 49);
        TestKit.tick(w.level(), 1);
        assertTrue(SkillUtils.hasSkill(p, StellarUniqueSkills.WorldsCatalyst.get()));
        assertTrue(p.messages.stream().anyMatch(c -> c.getString().equals("stellarprism.skill.acquire.amulet.worlds")));
        assertFalse(SkillUtils.hasSkill(p, StellarUniqueSkills.Ruby.get()));
        use(p, StellarItems.RUBY_SHARD.get(), 1);
        TestKit.tick(w.level(), 1);
        assertTrue(SkillUtils.hasSkill(p, StellarUniqueSkills.Ruby.get()));
    }

    @Test
    void worldsShardsAloneTeachNoOtherAmulet() {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        // Guards against the worlds shard use also granting the other amulets.
        use(p, StellarItems.WORLDS_MEMORY.get(), 1);
        TestKit.tick(w.level(), 1);
        assertTrue(SkillUtils.hasSkill(p, StellarUniqueSkills.WorldsCatalyst.get()));
        assertFalse(SkillUtils.hasSkill(p, StellarUniqueSkills.PowerAssention.get()));
        assertFalse(SkillUtils.hasSkill(p, StellarUniqueSkills.HopesEmbrace.get()));
    }

    @Test
    void onyxKillerMakesTheVictimUseUpATotemAndLive() {
        Loaded w = TestKit.world();
        ServerPlayer victim = w.player(), killer = other(w, "Killer");
        SkillUtils.learnSkill(killer, StellarUniqueSkills.Onyx.get());
        // Onyx is both learned and slotted, so the test holds whichever of the two the handler
        // checks.
        TensuraSkillCapability.setSkillInSlot(killer, StellarUniqueSkills.Onyx.get(), 0);
        // The totem sits in inventory slot 5 rather than a hand, so living through the 30.0F hit
        // shows the handler drew it from the inventory. The victim is expected to be left at 1.0
        // with the totem gone.
        victim.m_150109_().f_35974_.set(5, new ItemStack(Items.f_42747_));
        victim.m_6469_(DamageSource.m_19344_(killer), 30.0F);
        assertTrue(victim.m_6084_());
        assertEquals(1.0F, victim.m_21223_());
        assertFalse(victim.m_150109_().m_36063_(new ItemStack(Items.f_42747_)));
        TestKit.tick(w.level(), 20);
        // With the totem used up, a second 30.0F hit 20 ticks later is expected to kill.
        victim.m_6469_(DamageSource.m_19344_(killer), 30.0F);
        assertFalse(victim.m_6084_());
        ServerPlayer holder = other(w, "Holder"); // a totem in the off hand is the game's own: used up once, before any death
        holder.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42747_));
        holder.m_6469_(DamageSource.m_19344_(killer), 30.0F);
        assertTrue(holder.m_6084_() && holder.m_21206_().m_41619_());
        TestKit.tick(w.level(), 20);
        holder.m_6469_(DamageSource.m_19344_(killer), 30.0F);
        assertFalse(holder.m_6084_());
    }

    @Test
    void tamaAbsorptionAddsTheDamageToTheTargetsSeverance() {
        Loaded w = TestKit.world();
        ServerPlayer target = other(w, "Target");
        w.player().m_7292_(new MobEffectInstance(StellarEffects.TAMAABSORPTION.get(), 200, 0));
        // A 6.0F hit under TAMAABSORPTION is expected to add exactly 6 to the target's severance.
        target.m_6469_(DamageSource.m_19344_(w.player()), 6.0F);
        assertEquals(6.0, TensuraEffectsCapability.getSeverance(target), 1e-4);
    }

    @Test
    void killingAPairedCreatureTeachesThePartnerSkill() {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        SkillUtils.learnSkill(p, UniqueSkills.REFLECTOR.get());
        Vindicator victim = new Vindicator(null, w.level());
        w.level().m_7967_(victim);
        long seed = 0;
        while (new Random(seed).nextInt(100) >= 1) seed++;
        victim.m_217043_().m_188584_(seed);
        // The damage is set high enough to kill outright, so the death handler runs.
        victim.m_6469_(DamageSource.m_19344_(p), 10000.0F);
        assertTrue(SkillUtils.hasSkill(p, UniqueSkills.WRATH.get()));
        assertTrue(p.messages.stream().anyMatch(c -> c.getString().equals("tensura.skill.acquire")));
    }

    @Test
    void killingAPairedCreatureMostlyTeachesNothing() {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        SkillUtils.learnSkill(p, UniqueSkills.REFLECTOR.get());
        Vindicator victim = new Vindicator(null, w.level());
        w.level().m_7967_(victim);
        long seed = 0;
        while (new Random(seed).nextInt() >= 0 || new Random(seed).nextInt(100) < 1) seed++;
        victim.m_217043_().m_188584_(seed);
        victim.m_6469_(DamageSource.m_19344_(p), 10000.0F);
        assertFalse(SkillUtils.hasSkill(p, UniqueSkills.WRATH.get()));
    }
}
