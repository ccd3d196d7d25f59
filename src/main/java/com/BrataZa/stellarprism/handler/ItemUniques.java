/*
 * Grants skills to each server player, every tick, from per-item statistic counters for several
 * memory and shard items. One Forge tick handler reads each item's counter and runs guarded
 * blocks. Each block checks that the skill is not yet held, checks any prerequisite or modifier
 * skill, and compares the counter with a config threshold. On success it learns the skill and
 * sends a gold translatable chat message. The class keeps no state, so the hasSkill guards are
 * what stop a grant and its message from repeating on later ticks.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.registry.skill.StellarUltSkills;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers the class on the Forge event bus, so the static handler below receives
 * tick events without explicit registration. With no fields, every decision is re-derived each
 * call from the player's skills, the player's statistics and the current config values, so config
 * edits take effect on the next tick.
 */
@Mod.EventBusSubscriber
public class ItemUniques {
    /**
     * Called for every player on every tick, so the many hasSkill lookups below run per player per
     * tick. The sections are independent, apart from the amulet skills that read WorldsCatalyst,
     * and they run top to bottom in a fixed order.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Forge fires player tick events in both START and END phases; keeping only END makes each
        // grant check run once per tick instead of twice.
        if (event.phase == TickEvent.Phase.END) {
            Player eventPlayer = event.player;
            // Only server-side players pass, so skills are learned and messages sent on the
            // server; client-side player instances skip the whole body.
            if (eventPlayer instanceof ServerPlayer) {
                ServerPlayer player = (ServerPlayer)eventPlayer;
                //Worlds catalyst
                int Worldshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.WORLDS_MEMORY.get()));
                // WorldsCatalyst is the one memory skill with no prerequisite skill: the Worlds
                // memory counter read above is compared straight with ShardsForAmulestWorlds. The
                // counter is only read, never decreased, so every threshold in this method is a
                // running total rather than a cost paid from the player's items.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                    // StarofWillpower doubles the requirement instead of blocking it: with
                    // ShardsForAmulestWorlds at 8, a player without StarofWillpower learns
                    // WorldsCatalyst at 8 shards, and a player holding it needs 16.
                    if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                        if (Worldshards >= StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get()) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.WorldsCatalyst.get());
                            // The message is built from a translation key with a gold style and is
                            // sent only in the same branch as learnSkill. It therefore appears
                            // once, on the tick when the outer hasSkill guard first lets the grant
                            // through.
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.worlds").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    } else if (Worldshards >= ( 2 *StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get())) {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.WorldsCatalyst.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.worlds").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //reality
                int Realityshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.REALITY_MEMORY.get()));
                // RealitySurge, unlike WorldsCatalyst, needs WorldsCatalyst already held; a high
                // Reality memory count alone does nothing until the catalyst is learned.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.RealitySurge.get())) {
                    if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                        if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                            // First pass for RealitySurge, using ShardsForAmulestWorlds as its
                            // threshold, the same config value the catalyst uses.
                            if (Realityshards >= StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get()) {
                                SkillUtils.learnSkill(player, StellarUniqueSkills.RealitySurge.get());
                                player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.reality").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        } else if (Realityshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get())) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.RealitySurge.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.reality").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }
                }
                // A second RealitySurge pass with ShardsForAmulest instead. It only matters when
                // the pass above did not grant, so the skill unlocks at whichever threshold is
                // lower. Example without StarofWillpower: ShardsForAmulestWorlds 8,
                // ShardsForAmulest 5, 6 shards; the first pass fails at 8, this one grants at 5.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.RealitySurge.get())) {
                    if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                        if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                            if (Realityshards >= StellarSkillConfig.INSTANCE.ShardsForAmulest.get()) {
                                SkillUtils.learnSkill(player, StellarUniqueSkills.RealitySurge.get());
                                player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.reality").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        } else if (Realityshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulest.get())) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.RealitySurge.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.reality").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }
                }

                //power
                int Powershards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.POWER_MEMORY.get()));
                // PowerAssention follows the RealitySurge pattern exactly: it needs WorldsCatalyst
                // held, its threshold is doubled by StarofWillpower, and a second block gives a
                // pass at ShardsForAmulest.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.PowerAssention.get())) {
                    if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                        if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                            // Power shards are compared with ShardsForAmulestWorlds, not with a
                            // Power-specific setting, so changing that one config value moves
                            // several amulet skills at once.
                            if (Powershards >= StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get()) {
                                SkillUtils.learnSkill(player, StellarUniqueSkills.PowerAssention.get());
                                player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.power").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        } else if (Powershards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get())) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.PowerAssention.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.power").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }
                }
                // Fallback pass using ShardsForAmulest. Because hasSkill is checked again first,
                // it is skipped whenever the block above already granted the skill on this tick.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.PowerAssention.get())) {
                    if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                        if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                            if (Powershards >= StellarSkillConfig.INSTANCE.ShardsForAmulest.get()) {
                                SkillUtils.learnSkill(player, StellarUniqueSkills.PowerAssention.get());
                                player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.power").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        } else if (Powershards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulest.get())) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.PowerAssention.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.power").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }
                }

                //Hope
                int Hopeshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.HOPE_MEMORY.get()));
                // HopesEmbrace uses the same gate as Reality and Power: WorldsCatalyst must be
                // held, and the Hope memory counter is checked against ShardsForAmulestWorlds
                // first.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.HopesEmbrace.get())) {
                    if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                        if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                            if (Hopeshards >= StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get()) {
                                SkillUtils.learnSkill(player, StellarUniqueSkills.HopesEmbrace.get());
                                player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.hope").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        } else if (Hopeshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get())) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.HopesEmbrace.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.hope").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }
                }
                // Second HopesEmbrace pass against ShardsForAmulest. The lower of the two
                // thresholds effectively decides, as with RealitySurge and PowerAssention.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.HopesEmbrace.get())) {
                    if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                        if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                            if (Hopeshards >= StellarSkillConfig.INSTANCE.ShardsForAmulest.get()) {
                                SkillUtils.learnSkill(player, StellarUniqueSkills.HopesEmbrace.get());
                                player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.hope").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        } else if (Hopeshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulest.get())) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.HopesEmbrace.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.hope").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }
                }

                //Time
                int Timeshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.TIME_MEMORY.get()));
                // TimeSpiral's first block does not require WorldsCatalyst, unlike Reality, Power
                // and Hope. Only the Time memory counter and the StarofWillpower doubling of
                // ShardsForAmulestWorlds decide it.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.TimeSpiral.get())) {
                    if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                        if (Timeshards >= StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get()) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.TimeSpiral.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.time").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    } else if (Timeshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get())) {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.TimeSpiral.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.time").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // This block repeats the TimeSpiral check with the extra WorldsCatalyst
                // requirement and the same ShardsForAmulestWorlds thresholds as the block above.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.TimeSpiral.get())) {
                    if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                        if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                            if (Timeshards >= StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get()) {
                                SkillUtils.learnSkill(player, StellarUniqueSkills.TimeSpiral.get());
                                player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.time").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        } else if (Timeshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get())) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.TimeSpiral.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.time").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }
                }

                //Space
                int Spaceshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.SPACE_MEMORY.get()));
                // SpatialFlow's first block, like TimeSpiral's, has no WorldsCatalyst requirement,
                // but it compares Space shards with ShardsForAmulest rather than
                // ShardsForAmulestWorlds.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.SpatialFlow.get())) {
                    if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                        if (Spaceshards >= StellarSkillConfig.INSTANCE.ShardsForAmulest.get()) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.SpatialFlow.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.space").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    } else if (Spaceshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulest.get())) {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.SpatialFlow.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.space").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // The second block lets a WorldsCatalyst holder qualify at ShardsForAmulestWorlds
                // instead. Example: ShardsForAmulest 10, ShardsForAmulestWorlds 6, catalyst held,
                // no StarofWillpower, 7 shards; the first block fails at 10, and this one grants
                // at 6.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.SpatialFlow.get())) {
                    if (SkillUtils.hasSkill(player, StellarUniqueSkills.WorldsCatalyst.get())) {
                        if (!SkillUtils.hasSkill(player, StellarUltSkills.StarofWillpower.get())) {
                            if (Spaceshards >= StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get()) {
                                SkillUtils.learnSkill(player, StellarUniqueSkills.SpatialFlow.get());
                                player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.space").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        } else if (Spaceshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForAmulestWorlds.get())) {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.SpatialFlow.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.amulet.space").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }
                }

               //Ruby
                int Rubyshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.RUBY_SHARD.get()));
                // Each heart shard counter unlocks a pair of skills: a StellarUniqueSkills skill
                // at its own threshold, then a UniqueSkills skill at that threshold plus a second
                // setting. Tama plays for Ruby the part that StarofWillpower plays for the amulet
                // skills.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Ruby.get()))
                {
                    // Without Tama, Ruby unlocks at ShardsForRuby; with Tama, the else branch
                    // below asks for twice that.
                    if (!SkillUtils.hasSkill(player, StellarUltSkills.Tama.get()))
                    {
                        if (Rubyshards >= StellarSkillConfig.INSTANCE.ShardsForRuby.get())
                        {
                            SkillUtils.learnSkill(player, StellarUniqueSkills.Ruby.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.ruby").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }

                    else if (Rubyshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForRuby.get()))
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Ruby.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.ruby").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // Severer is checked on its own: holding Ruby is not required, only the Ruby shard
                // count. If the count already meets both thresholds, Ruby and Severer are both
                // learned on the same tick. Example: ShardsForRuby 10 and ShardsForSeverer 5 give
                // Ruby at 10 and Severer at 15 without Tama.
                if (!SkillUtils.hasSkill(player, UniqueSkills.SEVERER.get()))
                {
                    // Tama doubles only the Ruby part, since multiplication binds before addition.
                    // With the numbers above, a Tama holder needs 2*10+5 = 25 Ruby shards for
                    // Severer, not 30.
                    if (!SkillUtils.hasSkill(player, StellarUltSkills.Tama.get()))
                    {
                        if (Rubyshards >= (StellarSkillConfig.INSTANCE.ShardsForRuby.get() + StellarSkillConfig.INSTANCE.ShardsForSeverer.get()))
                        {
                            SkillUtils.learnSkill(player, UniqueSkills.SEVERER.get());
                            player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.serverer").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                        }
                    }

                    else if (Rubyshards >= (2 * StellarSkillConfig.INSTANCE.ShardsForRuby.get() + StellarSkillConfig.INSTANCE.ShardsForSeverer.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.SEVERER.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.severer").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //topaz
                int Topazshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.TOPAZ_SHARD.get()));
                // From Topaz on, no modifier skill changes the thresholds; each shard's pair
                // depends only on its counter and config.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Topaz.get()))
                {
                    if (Topazshards >= StellarSkillConfig.INSTANCE.ShardsForTopaz.get())
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Topaz.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.topaz").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // Guardian needs ShardsForTopaz plus ShardsForGuardian Topaz shards, for example
                // 12 + 8 = 20. If ShardsForGuardian is not negative, Guardian cannot unlock before
                // the Topaz threshold is reached.
                if (!SkillUtils.hasSkill(player, UniqueSkills.GUARDIAN.get()))
                {
                    if (Topazshards >= (StellarSkillConfig.INSTANCE.ShardsForTopaz.get() + StellarSkillConfig.INSTANCE.ShardsForGuardian.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.GUARDIAN.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.guardian").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //Citrine
                int Citrineshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CITRINE_SHARD.get()));
                // Citrine unlocks once the Citrine shard counter reaches ShardsForCitrine, with no
                // prerequisite skill.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Citrine.get()))
                {
                    if (Citrineshards >= StellarSkillConfig.INSTANCE.ShardsForCitrine.get())
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Citrine.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.citrine").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // Musician needs ShardsForCitrine plus ShardsForMusician Citrine shards, whether
                // or not Citrine is held.
                if (!SkillUtils.hasSkill(player, UniqueSkills.MUSICIAN.get()))
                {
                    if (Citrineshards >= (StellarSkillConfig.INSTANCE.ShardsForCitrine.get() + StellarSkillConfig.INSTANCE.ShardsForMusician.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.MUSICIAN.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.musician").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //Jade
                int Jadeshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.JADE_SHARD.get()));
                // Jade unlocks once the Jade shard counter reaches ShardsForJade, with no
                // prerequisite skill.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Jade.get()))
                {
                    if (Jadeshards >= StellarSkillConfig.INSTANCE.ShardsForJade.get())
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Jade.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.jade").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // Berserker needs the combined Jade threshold, for example 10 + 15 = 25 shards,
                // and ignores whether Jade is held.
                if (!SkillUtils.hasSkill(player, UniqueSkills.BERSERKER.get()))
                {
                    if (Jadeshards >= (StellarSkillConfig.INSTANCE.ShardsForJade.get() + StellarSkillConfig.INSTANCE.ShardsForBerserker.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.BERSERKER.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.berzerker").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //Sugilite
                int Sugliteshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.SUGLITE_SHARD.get()));
                // Sugilite unlocks once the counter for the SUGLITE_SHARD item reaches
                // ShardsForSugilite.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Sugilite.get()))
                {
                    if (Sugliteshards >= StellarSkillConfig.INSTANCE.ShardsForSugilite.get())
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Sugilite.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.sugilite").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // Oppressor needs ShardsForSugilite plus ShardsForOppressor from the same counter,
                // so both skills can arrive on one tick if the count passes both sums at once.
                if (!SkillUtils.hasSkill(player, UniqueSkills.OPPRESSOR.get()))
                {
                    if (Sugliteshards >= (StellarSkillConfig.INSTANCE.ShardsForSugilite.get() + StellarSkillConfig.INSTANCE.ShardsForOppressor.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.OPPRESSOR.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.oppressor").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //Spinel
                int Spinelshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.SPINEL_SHARD.get()));
                // Spinel unlocks once the Spinel shard counter reaches ShardsForSpinel, with no
                // prerequisite skill.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Spinel.get()))
                {
                    if (Spinelshards >= StellarSkillConfig.INSTANCE.ShardsForSpinel.get())
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Spinel.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.spinel").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // The sum is written with ShardsForSuppressor first, but addition gives the same
                // total, ShardsForSpinel plus ShardsForSuppressor.
                if (!SkillUtils.hasSkill(player, UniqueSkills.SUPPRESSOR.get()))
                {
                    if (Spinelshards >= (StellarSkillConfig.INSTANCE.ShardsForSuppressor.get() + StellarSkillConfig.INSTANCE.ShardsForSpinel.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.SUPPRESSOR.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.suppressor").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //Opal
                int Opalshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.OPAL_SHARD.get()));
                // Opal unlocks once the Opal shard counter reaches ShardsForOpal, with no
                // prerequisite skill.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Opal.get()))
                {
                    if (Opalshards >= StellarSkillConfig.INSTANCE.ShardsForOpal.get())
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Opal.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.opal").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // Unyielding needs ShardsForOpal plus ShardsForUnyeilding Opal shards, for example
                // 10 + 10 = 20.
                if (!SkillUtils.hasSkill(player, UniqueSkills.UNYIELDING.get()))
                {
                    if (Opalshards >= (StellarSkillConfig.INSTANCE.ShardsForOpal.get() + StellarSkillConfig.INSTANCE.ShardsForUnyeilding.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.UNYIELDING.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.unyielding").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //Onyx
                int Onyxshards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.ONYX_SHARD.get()));
                // Onyx unlocks once the Onyx shard counter reaches ShardsForOnyx, with no
                // prerequisite skill.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Onyx.get()))
                {
                    if (Onyxshards >= StellarSkillConfig.INSTANCE.ShardsForOnyx.get())
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Onyx.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.onyx").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                // Gourmet needs ShardsForOnyx plus ShardsForGourmet Onyx shards and does not
                // require Onyx to be held.
                if (!SkillUtils.hasSkill(player, UniqueSkills.GOURMET.get()))
                {
                    if (Onyxshards >= (StellarSkillConfig.INSTANCE.ShardsForOnyx.get() + StellarSkillConfig.INSTANCE.ShardsForGourmet.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.GOURMET.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.gourmet").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                //Aquamarine
                int Aquashards = player.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.AQUA_SHARD.get()));
                // Aquamarine unlocks once the AQUA_SHARD counter reaches ShardsForAquamrine, with
                // no prerequisite skill.
                if (!SkillUtils.hasSkill(player, StellarUniqueSkills.Aquamarine.get()))
                {
                    if (Aquashards >= StellarSkillConfig.INSTANCE.ShardsForAquamrine.get())
                    {
                        SkillUtils.learnSkill(player, StellarUniqueSkills.Aquamarine.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.aquamarine").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }

                // Spearhead needs ShardsForAquamrine plus ShardsForSpearhead from the same
                // counter. This is the last check, so a tick ends once this pair has been
                // evaluated.
                if (!SkillUtils.hasSkill(player, UniqueSkills.SPEARHEAD.get()))
                {
                    if (Aquashards >= (StellarSkillConfig.INSTANCE.ShardsForAquamrine.get() + StellarSkillConfig.INSTANCE.ShardsForSpearhead.get()))
                    {
                        SkillUtils.learnSkill(player, UniqueSkills.SPEARHEAD.get());
                        player.m_5661_(Component.m_237115_("stellarprism.skill.acquire.heart.spearhead").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
            }
        }
    }
}
