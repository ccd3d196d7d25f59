// Stand-in for Tensura TensuraConfig: Tensura's common config values the add-on reads (defaults unless set()).
package com.github.manasmods.tensura.config;

import net.minecraftforge.common.ForgeConfigSpec;
import org.apache.commons.lang3.tuple.Pair;

public class TensuraConfig {
    public static final TensuraConfig INSTANCE;
    public static final ForgeConfigSpec SPEC;

    static {
        Pair<TensuraConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(TensuraConfig::new);
        INSTANCE = pair.getLeft();
        SPEC = pair.getRight();
    }

    public final SkillsConfig skillsConfig;
    public final MobEffectConfig mobEffectConfig;

    public TensuraConfig(ForgeConfigSpec.Builder builder) {
        builder.push("skills");
        skillsConfig = new SkillsConfig(builder);
        builder.pop();
        builder.push("mobEffects");
        mobEffectConfig = new MobEffectConfig(builder);
        builder.pop();
    }

    public static class SkillsConfig {
        public final ForgeConfigSpec.DoubleValue maximumEPSteal;
        public final ForgeConfigSpec.IntValue severanceRemoveSec;

        SkillsConfig(ForgeConfigSpec.Builder builder) {
            maximumEPSteal = builder.comment("Most EP one steal can take").defineInRange("maximumEPSteal", 100000.0D, 0.0D, 1.0E12D);
            severanceRemoveSec = builder.comment("Seconds until severance heals").defineInRange("severanceRemoveSec", 60, 0, 1000000);
        }
    }

    public static class MobEffectConfig {
        public final ForgeConfigSpec.IntValue maxFear;

        MobEffectConfig(ForgeConfigSpec.Builder builder) {
            maxFear = builder.comment("Highest fear amplifier").defineInRange("maxFear", 4, 0, 255);
        }
    }
}
