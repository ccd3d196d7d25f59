// Stand-in for TR-Mysticism's MysticismSkillsConfig: whether its skills work with other add-ons' ultimates (default on).
package io.github.Memoires.trmysticism.config;

public class MysticismSkillsConfig {
    private static boolean skillUltimateCompatibility = true;

    public static boolean getSkillUltimateCompatibility() {
        return skillUltimateCompatibility;
    }

}
