/*
 * Probes the rules under the race chains with the helpers imported from RaceChainsTest, reading
 * race methods directly instead of evolving. Percentages are checked with only some requirements
 * met, intrinsic skill lists are read before and after a player learns certain skills, and random
 * resistance picks are sampled many times so every outcome is seen.
 */
package com.BrataZa.stellarprism.races;

import com.BrataZa.stellarprism.TestKit;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.BrataZa.stellarprism.races.RaceChainsTest.*;
import static org.junit.jupiter.api.Assertions.*;

/** The rules the race chains rest on: partial requirements, intrinsics that depend on held skills, resistance rolls. */
class RaceRulesTest {
    /**
     * Each name is joined with a namespace prefix and an attack-resistance suffix to form the six
     * resistance skill ids.
     */
    static final List<String> ROLLED = List.of("darkness", "earth", "flame", "spatial", "water", "wind");

    @Test
    void aStageShortOfARequirementStaysUnder100() {
        ServerPlayer p = on("artificial_slime_race");
        eat(p, TestKit.item("heroes_spirit"), 4);
        // Four of five heroes spirits give 80 percent, so the item requirement counts each item.
        assertEquals(80.0, TestKit.race("bio_slime_race").getEvolutionPercentage(p), 1e-9);

        p = on("corrupt_slime_race");
        eat(p, TestKit.item("corruption_shard"), 3);
        ep(p, 99_999);
        // With the shards met and EP one short of 100,000, the EP half counts nothing and the
        // total is exactly 50.
        assertEquals(50.0, TestKit.race("corrupt_armor_race").getEvolutionPercentage(p), 1e-9);

        p = on("bio_slime_race");
        // With the amulet skills forgotten and EP at zero, the ten essence uses alone bring super
        // slime to 50.
        for (String amulet : AMULETS) SkillAPI.getSkillsFrom(p).forgetSkill(TestKit.skill(amulet));
        used(p, TensuraMobDropItems.ELEMENTAL_ESSENCE.get(), 10);
        ep(p, 0);
        assertEquals(50.0, TestKit.race("super_slime_race").getEvolutionPercentage(p), 1e-9);

        p = on("beyonder_race");
        ep(p, 15_000);
        // Enough EP without the potion gives only the EP half.
        assertEquals(50.0, TestKit.race("monster_race").getEvolutionPercentage(p), 1e-9);

        p = on("fox_race");
        TestKit.learn(p, "tensura:aura_slash");
        ep(p, 30_000);
        // One learned art plus 30,000 EP gives 50, so a single art doesn't meet the arts
        // requirement.
        assertEquals(50.0, TestKit.race("martial_fox").getEvolutionPercentage(p), 1e-9);
        eat(p, TestKit.item("villainous_spirit"), 19);
        // At nineteen spirits nightmare fox is not even listed as a next evolution.
        assertFalse(TestKit.race("fox_race").getNextEvolutions(p).contains(TestKit.race("nightmare_fox")));
    }

    @Test
    void eachElementFoxListsTheEpHalfItCounts() {
        // Every element variant's rendered requirements must include a component whose text equals
        // the EP requirement key.
        ServerPlayer p = on("fox_race");
        for (Race race : TestKit.race("elemental_fox").getNextEvolutions(p))
            assertTrue(race.getRequirementsForRendering(p).stream().anyMatch(c -> c.getString().equals("tensura.evolution_menu.ep_requirement")), race.getRegistryName().toString());
    }

    @Test
    void intrinsicSkillsFollowWhatThePlayerHolds() {
        ServerPlayer p = TestKit.world().player();
        // With fighter already held, bio slime lists a single intrinsic skill, and it is one of
        // the amulets.
        TestKit.learn(p, "tensura:fighter");
        List<TensuraSkill> bio = TestKit.race("bio_slime_race").getIntrinsicSkills(p);
        assertEquals(1, bio.size());
        assertTrue(AMULETS.contains(bio.get(0).getRegistryName().m_135815_()));

        p = TestKit.world().player();
        // With guardian held, corruption_drive comes first and an amulet second.
        TestKit.learn(p, "tensura:guardian");
        List<TensuraSkill> corrupt = TestKit.race("corrupt_slime_race").getIntrinsicSkills(p);
        assertEquals(TestKit.skill("corruption_drive"), corrupt.get(0));
        assertTrue(AMULETS.contains(corrupt.get(1).getRegistryName().m_135815_()));

        p = on("fox_race");
        Race spirit = TestKit.race("flame_elemental_spirit_kitsune");
        assertTrue(spirit.getIntrinsicSkills(p).contains(TestKit.skill("ruby")));
        // Flame elemental fox is offered only after ruby is learned.
        assertFalse(TestKit.race("fox_race").getNextEvolutions(p).contains(TestKit.race("flame_elemental_fox")));
        TestKit.learn(p, "ruby");
        assertTrue(TestKit.race("fox_race").getNextEvolutions(p).contains(TestKit.race("flame_elemental_fox")));
        // Once ruby is held, the spirit lists severer in its place.
        List<TensuraSkill> held = spirit.getIntrinsicSkills(p);
        assertTrue(held.contains(TestKit.skill("tensura:severer")) && !held.contains(TestKit.skill("ruby")));
    }

    @Test
    void randomResistanceRollsGrantEachOfTheSix() {
        ServerPlayer p = on("fox_race");
        Set<ManasSkill> six = new HashSet<>();
        for (String e : ROLLED) six.add(TestKit.skill("tensura:" + e + "_attack_resistance"));
        for (String race : List.of("black_crimson_armor_race", "black_rose_armor_race")) {
            Set<ManasSkill> seen = new HashSet<>();
            // Three hundred samples per armor race; the entries after the first three must contain
            // exactly two of the six resistances.
            for (int i = 0; i < 300; i++) {
                List<TensuraSkill> skills = TestKit.race(race).getIntrinsicSkills(p);
                assertEquals(2, skills.subList(3, skills.size()).stream().filter(six::contains).count(), race);
                seen.addAll(skills.subList(3, skills.size()));
            }
            // The union of those entries must equal the six, so nothing else appears there and
            // every resistance comes up.
            assertEquals(six, seen, race);
        }
        Set<ManasSkill> seen = new HashSet<>();
        // Primordial kitsune is sampled 600 times; each list must be non-empty and together they
        // must cover all six resistances.
        for (int i = 0; i < 600; i++) {
            List<TensuraSkill> skills = TestKit.race("primordial_kitsune").getIntrinsicSkills(p);
            assertFalse(skills.isEmpty());
            seen.addAll(skills);
        }
        assertTrue(seen.containsAll(six));
    }

    @Test
    void monsterComesFromBeyonder() {
        ServerPlayer p = on("beyonder_race");
        // Beyonder is the only previous evolution of monster and also lists monster as a next
        // evolution.
        assertEquals(List.of(TestKit.race("beyonder_race")), TestKit.race("monster_race").getPreviousEvolutions(p));
        assertTrue(TestKit.race("beyonder_race").getNextEvolutions(p).contains(TestKit.race("monster_race")));
    }
}
