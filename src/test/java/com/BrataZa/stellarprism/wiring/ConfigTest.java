/*
 * Exercises the common config against the handlers that read it. One test writes a TOML file into
 * a temporary game directory and loads it. It then checks that the lowered will cost lets a
 * HERO_SHARD stat of 3 teach BrightWill on the next tick, and finally reloads from an empty
 * directory to restore the defaults. The other test checks that every stellarprism id in the five
 * copy blacklists resolves to a registered skill.
 */
package com.BrataZa.stellarprism.wiring;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.skill.StellarExtraSkills;
import com.github.manasmods.tensura.ability.SkillUtils;
import example.StellarPrismExample;
import example.StellarPrismExample.Loaded;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.stats.Stats;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ConfigTest {

    @Test
    void commonTomlChangesTheWillCostTheHandlerReads(@TempDir Path game, @TempDir Path empty) throws Exception {
        Loaded w = TestKit.world();
        Files.createDirectories(game.resolve("config"));
        // The key is quoted because TOML bare keys cannot hold spaces or a slash; it must match
        // the entry under [Shards] exactly for the value to be picked up.
        Files.writeString(game.resolve("config/stellarprism-common.toml"), "[Shards]\n\"Bright/Dark will cost\" = 3\n");
        try {
            StellarPrismExample.loadConfigs(game);
            // Reading 3 rather than the default of 25 shows the file was actually loaded.
            assertEquals(3, StellarSkillConfig.INSTANCE.WillCost.get());
            w.player().m_36145_(Stats.f_12982_.m_12902_(StellarItems.HERO_SHARD.get()), 3);
            TestKit.tick(w.level(), 1);
            // With the cost at 3, a stat of 3 reaches the threshold, so a single tick is enough
            // for the handler to grant the skill.
            assertTrue(SkillUtils.hasSkill(w.player(), StellarExtraSkills.BrightWill.get()));
        } finally {
            StellarPrismExample.loadConfigs(empty);
        }
        assertEquals(25, StellarSkillConfig.INSTANCE.WillCost.get());
    }

    @Test
    void defaultBlacklistsNameRegisteredSkills() {
        TestKit.world();
        StellarSkillConfig c = StellarSkillConfig.INSTANCE;
        for (List<? extends String> list : List.of(c.WorldsCopyBlackList.get(), c.AquamarineCopyBlackList.get(),
                c.queenofBloodCopyBlackList.get(), c.OpalCopyBlackList.get(), c.GamblerCopyBlackList.get())) {
            // Each of the five blacklists must contain worlds_catalyst by default.
            assertTrue(list.contains("stellarprism:worlds_catalyst"));
            // Only stellarprism ids are resolved; entries from other namespaces pass unchecked.
            for (String id : list) if (id.startsWith("stellarprism:")) assertNotNull(TestKit.skill(id), id);
        }
    }
}
