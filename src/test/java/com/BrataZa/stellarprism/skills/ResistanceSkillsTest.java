/*
 * Checks two resistance and nullification skill pairs against their own damage types. Each row
 * learns one skill on a fresh player, deals 10 damage of the listed type and compares the health
 * lost, then confirms that a generic source on a second player still deals the full 10. A second
 * case seeds the stored resistance points just under the threshold, so that one resisted hit makes
 * the player learn the matching nullification skill.
 */
package com.BrataZa.stellarprism.skills;

import com.BrataZa.stellarprism.TestKit;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.*;

class ResistanceSkillsTest {

    @ParameterizedTest
    @CsvSource({
            "corruption_resitance, stellarprism.corruption, 5",
            "corruption_nullification, stellarprism.corruption, 0",
            "primordial_resitance, stellarprism.primal_attack, 5",
            "primordial_nullification, stellarprism.primordial, 0"})
    void resistanceCutsAndNullificationStopsItsDamage(String id, String damage, float taken) {
        ServerPlayer p = TestKit.world().player();
        TestKit.learn(p, id);
        float before = p.m_21223_(); // getHealth
        p.m_6469_(new DamageSource(damage), 10); // hurt
        // Health lost is taken as a difference, so for the 10 damage dealt a resistance row
        // expects 5 and a nullification row expects 0.
        assertEquals(taken, before - p.m_21223_(), 1e-4);
        ServerPlayer other = TestKit.world().player();
        TestKit.learn(other, id);
        other.m_6469_(new DamageSource("generic_other"), 10);
        // The second player is compared against the first player's starting health, which relies
        // on every fresh player from TestKit.world() starting at the same health; the unrelated
        // source is not reduced at all.
        assertEquals(before - 10, other.m_21223_(), 1e-4);
    }

    @ParameterizedTest
    @CsvSource({
            "corruption_resitance, stellarprism.corruption, corruption_nullification",
            "primordial_resitance, stellarprism.mystic_ray, primordial_nullification"})
    void resistedHitsUpTo350PointsLearnTheNullification(String id, String damage, String nullification) {
        ServerPlayer p = TestKit.world().player();
        // learn returns the instance whose tag holds the point counter; at 349, the single
        // resisted hit of 2 below is what carries it to the 350 named by the test.
        TestKit.learn(p, id).getOrCreateTag().m_128405_(ResistSkill.POINTS_KEY, 349); // putInt
        p.m_6469_(new DamageSource(damage), 2);
        assertTrue(SkillUtils.hasSkill(p, TestKit.skill(nullification)));
    }
}
