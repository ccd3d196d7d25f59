/*
 * Walks each race family's evolution chain inside one player, so later stages see the health,
 * skills and EP left by earlier ones. The static helpers start a player on a race, consume items,
 * award item-use statistics directly and set EP, and evolve asserts that the target stage is
 * offered and at exactly 100 percent before switching to it and confirming the player's race is
 * that instance. RaceRulesTest imports these helpers and the AMULETS list to probe partial
 * requirements.
 */
package com.BrataZa.stellarprism.races;

import com.BrataZa.stellarprism.TestKit;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.battlewill.Battewill;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.race.RaceHelper;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Each race family: a player on the chain's first race meets the next stage's requirements and evolves into it. */
class RaceChainsTest {
    /**
     * Six skill ids; bio slime accepts fighter or any of these, and RaceRulesTest checks the
     * intrinsic pick against the same list.
     */
    static final List<String> AMULETS = List.of("hopes_embrace", "time_spiral", "powerassention", "spatial_flow", "reality_surge", "worlds_catalyst");

    /**
     * Each call makes a new world and starts its player on the named race.
     */
    static ServerPlayer on(String race) {
        ServerPlayer p = TestKit.world().player();
        RaceHelper.setRace(p, TestKit.race(race), true);
        return p;
    }

    /**
     * Finishes using the same stack n times, and the emptiness check confirms the whole stack of n
     * was consumed.
     */
    static void eat(ServerPlayer p, Item item, int n) {
        ItemStack stack = new ItemStack(item, n);
        for (int i = 0; i < n; i++) stack.m_41671_(p.f_19853_, p); // finishUsingItem
        assertTrue(stack.m_41619_()); // isEmpty
    }

    /**
     * Awards the item-used statistic n times in one call without consuming any items, so
     * requirements counting uses see n.
     */
    static void used(ServerPlayer p, Item item, int n) {
        p.m_36145_(Stats.f_12982_.m_12902_(item), n); // awardStat(ITEM_USED.get(item), n)
    }

    /**
     * Splits the value evenly between base magicule and base aura, so ep(p, 50_000) sets 25,000 of
     * each; each call replaces the earlier base values instead of adding to them.
     */
    static void ep(ServerPlayer p, double ep) {
        TensuraPlayerCapability.get(p).setBaseMagicule(ep / 2, p);
        TensuraPlayerCapability.get(p).setBaseAura(ep / 2, p);
    }

    /**
     * Fails with the race id if the stage is not offered, is below 100 percent within 1e-9, or did
     * not become the player's race after evolving.
     */
    static Race evolve(ServerPlayer p, String to) {
        Race next = TestKit.race(to);
        assertTrue(TensuraPlayerCapability.getRace(p).getNextEvolutions(p).contains(next), to);
        assertEquals(100.0, next.getEvolutionPercentage(p), 1e-9, to);
        RaceHelper.evolveRace(p, next, true, true);
        assertSame(next, TensuraPlayerCapability.getRace(p));
        return next;
    }

    static boolean has(ServerPlayer p, String skill) {
        return SkillUtils.hasSkill(p, TestKit.skill(skill));
    }

    @Test
    void bioSlimeChain() {
        ServerPlayer p = on("artificial_slime_race");
        assertTrue(has(p, "tensura:absorb_dissolve") && has(p, "tensura:self_regeneration"));
        // The starting race has 10 max health, which bio slime doubles to 20.
        assertEquals(10.0, p.m_21233_()); // getMaxHealth
        // Five heroes spirits meet the item requirement; RaceRulesTest shows four give 80 percent.
        eat(p, TestKit.item("heroes_spirit"), 5);
        evolve(p, "bio_slime_race");
        assertEquals(20.0, p.m_21233_());
        assertTrue(TensuraPlayerCapability.getBaseEP(p) >= 10_000);
        // The stage grants either fighter or one of the amulet skills, so the test accepts either.
        assertTrue(has(p, "tensura:fighter") || AMULETS.stream().anyMatch(s -> has(p, s)));
        // Ten essence uses and 50,000 EP meet the super slime stage.
        used(p, TensuraMobDropItems.ELEMENTAL_ESSENCE.get(), 10);
        ep(p, 50_000);
        evolve(p, "super_slime_race");
        assertTrue(has(p, "super_slime") && has(p, "tensura:physical_attack_resistance") && has(p, "tensura:pierce_resistance"));
    }

    @Test
    void corruptionChain() {
        ServerPlayer p = on("artificial_slime_race");
        // Villainous spirits lead from the same starting race to the corrupt branch instead of bio
        // slime.
        eat(p, TestKit.item("villainous_spirit"), 5);
        evolve(p, "corrupt_slime_race");
        assertTrue(has(p, "corruption_drive"));
        eat(p, TestKit.item("corruption_shard"), 3);
        // Three shards and 100,000 EP; RaceRulesTest shows 99,999 EP leaves this stage at 50
        // percent.
        ep(p, 100_000);
        evolve(p, "corrupt_armor_race");
        assertTrue(has(p, "corruption_armor") && has(p, "tensura:pain_resistance"));
    }

    @Test
    void crimsonChain() {
        ServerPlayer p = on("corrupt_slime_race");
        used(p, TensuraMobDropItems.DEMON_ESSENCE.get(), 25);
        ep(p, 150_000);
        evolve(p, "crimson_armor_race");
        assertTrue(has(p, "crimson_armor") && has(p, "tensura:ultraspeed_regeneration") && has(p, "tensura:light_attack_resistance"));
        // The race ability is called directly, and the flight permission flag must be set
        // afterwards.
        TensuraPlayerCapability.getRace(p).raceAbility(p);
        assertTrue(p.m_150110_().f_35936_); // mayfly
    }

    @Test
    void succubusChain() {
        ServerPlayer p = on("corrupt_slime_race");
        used(p, TensuraMobDropItems.DEMON_ESSENCE.get(), 25);
        // The same 25 demon essence uses as the crimson chain, but 250,000 EP, reach succubus
        // slime.
        ep(p, 250_000);
        evolve(p, "succubus_slime_race");
        assertTrue(has(p, "tensura:ultraspeed_regeneration") && has(p, "tensura:abnormal_condition_resistance"));
    }

    @Test
    void beyonderChain() {
        ServerPlayer p = on("beyonder_race");
        eat(p, TestKit.item("monster_potion"), 1);
        ep(p, 15_000);
        evolve(p, "monster_race");
        assertTrue(has(p, "wheel_of_fortune"));
        // Gambler isn't required either way; holding it must coincide with having received the
        // blessing message.
        assertEquals(has(p, "gambler"), p.messages.stream().anyMatch(m -> m.getString().equals("The world has blessed you with Gambler!")));
    }

    @Test
    void elementalFoxChainTurnsIntoAnElementFox() {
        ServerPlayer p = on("fox_race");
        assertTrue(has(p, "tensura:beast_transformation") && has(p, "tensura:thought_acceleration"));
        used(p, TensuraMobDropItems.ELEMENTAL_ESSENCE.get(), 5);
        ep(p, 20_000);
        evolve(p, "elemental_fox");
        // One tick after reaching elemental_fox turns the player into one of nine element
        // variants, read back by registry path.
        TestKit.tick(p.f_19853_, 1);
        String race = TensuraPlayerCapability.getRace(p).getRegistryName().m_135815_();
        String resistance = switch (race) {
            case "flame_elemental_fox" -> "flame_attack_resistance";
            case "light_elemental_fox" -> "light_attack_resistance";
            case "dark_elemental_fox" -> "darkness_attack_resistance";
            case "space_elemental_fox" -> "spatial_attack_resistance";
            case "sound_elemental_fox" -> "paralysis_resistance";
            case "wind_elemental_fox" -> "wind_attack_resistance";
            case "gravity_elemental_fox" -> "gravity_attack_resistance";
            case "water_elemental_fox" -> "water_attack_resistance";
            case "earth_elemental_fox" -> "earth_attack_resistance";
            // Any race outside the nine fails the test, with fail serving as the switch value.
            default -> fail(race);
        };
        assertTrue(has(p, "tensura:" + resistance), race);
    }

    @Test
    void martialChain() {
        ServerPlayer p = on("fox_race");
        // Collects every registered skill that is a Battewill and requires at least 15 of them.
        List<ManasSkill> arts = SkillAPI.getSkillRegistry().getValues().stream().filter(s -> s instanceof Battewill).toList();
        assertTrue(arts.size() >= 15);
        for (ManasSkill art : arts) {
            SkillUtils.learnSkill(p, art);
            // Learns each art and sets its mastery to the maximum; orElseThrow fails if the art
            // was not learned.
            SkillAPI.getSkillsFrom(p).getSkill(art).orElseThrow().setMastery(art.getMaxMastery());
        }
        // The EP steps are 30,000, 150,000, 1,500,000 and 5,000,000 for the four martial stages.
        ep(p, 30_000);
        evolve(p, "martial_fox");
        assertTrue(has(p, "tensura:physical_attack_resistance") && has(p, "tensura:pain_resistance"));
        ep(p, 150_000);
        evolve(p, "elder_martial_fox");
        ep(p, 1_500_000);
        evolve(p, "ancient_martial_fox");
        ep(p, 5_000_000);
        evolve(p, "martial_spirit_kitsune");
    }

    @Test
    void nightmareChain() {
        ServerPlayer p = on("fox_race");
        // Twenty villainous spirits; RaceRulesTest shows nineteen leave nightmare fox unoffered.
        eat(p, TestKit.item("villainous_spirit"), 20);
        ep(p, 20_000);
        evolve(p, "nightmare_fox");
        assertTrue(has(p, "corruption_resitance") && has(p, "tensura:darkness_attack_resistance"));
    }
}
