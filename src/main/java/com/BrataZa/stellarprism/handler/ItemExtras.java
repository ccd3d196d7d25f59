/*
 * Grants three extra skills from per-item statistic counts the player has built up, checked once
 * per end-phase server player tick. The CDRIVE_ITEM count is compared with the DrivesForCD config
 * value to grant CorruptionDrive. The HERO_SHARD and CORRUPTION_SHARD counts are each compared
 * with WillCost to grant BrightWill and DarkWill. Each skill is learned only if the player lacks
 * it, and the three checks are independent.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.skill.StellarExtraSkills;
import com.github.manasmods.tensura.ability.SkillUtils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ItemExtras {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent tick) {
        // Filtering on END makes the checks run once per tick instead of twice.
        if(tick.phase == TickEvent.Phase.END){

            Player entity = tick.player;
            // Only ServerPlayer instances reach the statistic reads; other player objects are
            // skipped.
            if (entity instanceof ServerPlayer player) {

            int Cdrive = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CDRIVE_ITEM.get()));
            // The hasSkill test stops the skill from being learned again on every tick once the
            // count meets the threshold.
            if (Cdrive >= StellarSkillConfig.INSTANCE.DrivesForCD.get() && !SkillUtils.hasSkill(player, StellarExtraSkills.CorruptionDrive.get())) {
            SkillUtils.learnSkill(player, StellarExtraSkills.CorruptionDrive.get());
            }

            int Hshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.HERO_SHARD.get()));
            // Both shard skills share the WillCost threshold; with WillCost at 10, a count of 9
            // grants nothing and a count of 10 grants BrightWill.
            if (Hshards >= StellarSkillConfig.INSTANCE.WillCost.get() && !SkillUtils.hasSkill(player, StellarExtraSkills.BrightWill.get())) {
            SkillUtils.learnSkill(player, StellarExtraSkills.BrightWill.get());
            }

            int Cshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));
            if (Cshards >= StellarSkillConfig.INSTANCE.WillCost.get() && !SkillUtils.hasSkill(player, StellarExtraSkills.DarkWill.get())) {
            SkillUtils.learnSkill(player, StellarExtraSkills.DarkWill.get());
            }
            
            }
    }
    }
}
