/*
 * Rewards kills of certain creatures with a unique skill, but only while the compatibility option
 * from MysticismSkillsConfig is on. One Forge death-event listener picks a single branch by the
 * dying entity's type. Each branch grants a fixed target skill only if the killer is a
 * LivingEntity, lacks that skill, and already owns a paired prerequisite skill. Most pairs are
 * mirrored, so owning either skill of a pair lets the other drop from the matching creature.
 * Success needs a random roll of 1 or 5 in 100 and a successful SkillUtils.learnSkill call, after
 * which players are told in gold text.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.entity.AkashEntity;
import com.github.manasmods.tensura.entity.BladeTigerEntity;
import com.github.manasmods.tensura.entity.OrcDisasterEntity;
import com.github.manasmods.tensura.entity.OrcEntity;
import com.github.manasmods.tensura.entity.OrcLordEntity;
import com.github.manasmods.tensura.entity.SupermassiveSlimeEntity;
import com.github.manasmods.tensura.entity.SylphideEntity;
import com.github.manasmods.tensura.entity.UndineEntity;
import com.github.manasmods.tensura.entity.human.FolgenEntity;
import com.github.manasmods.tensura.entity.human.HinataSakaguchiEntity;
import com.github.manasmods.tensura.entity.human.KiraraMizutaniEntity;
import com.github.manasmods.tensura.entity.human.OtherworlderEntity;
import com.github.manasmods.tensura.entity.variant.OrcVariant;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;

import io.github.Memoires.trmysticism.config.MysticismSkillsConfig;
import io.github.Memoires.trmysticism.entity.AiHoshinoEntity;
import io.github.Memoires.trmysticism.entity.RadiantLionEntity;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers this class on the Forge event bus, so the static listener below is
 * picked up without manual registration.
 */
@Mod.EventBusSubscriber
public class StellarSkillCompatability {

    /**
     * Runs on every living-entity death. It only changes the killer's skills and never cancels or
     * alters the event itself.
     */
    @SubscribeEvent
    public static void uniqueSkillDrop(LivingDeathEvent event) {
        // With the compatibility option off, no kill can grant any of these skills.
        if (!MysticismSkillsConfig.getSkillUltimateCompatibility()) {
            return;
        }
        // The dying entity decides the branch. The killer is read separately from the damage
        // source inside each branch.
        LivingEntity livingEntity = event.getEntity();
        // The block is labelled so the tamed-owner checks can leave the whole chain at once with
        // break. No code follows the block, so breaking out simply ends the handler without
        // granting anything.
        Observe:
        if (event.getSource().m_7639_() instanceof LivingEntity) {
            // Branches are tried in order and only the first matching type is evaluated, so one
            // death never yields two skills. Radiant lions grant Pride to Villain holders at 1%,
            // unless the killer is the lion's owner.
            if (livingEntity instanceof RadiantLionEntity) {
                // The cast holds because the enclosing check already confirmed the source's entity
                // is a LivingEntity. Every branch repeats this lookup.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.PRIDE.get();
                // An attacker who already has the target skill gets nothing, which also prevents
                // repeat announcements.
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    // Villain is the prerequisite here, and the Hinata branch reverses the pair,
                    // so either skill unlocks the other.
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.VILLAIN.get());
                    if (instance.isPresent()) {
                        // Killing your own tamed entity grants nothing
                        if (((RadiantLionEntity) livingEntity).m_21826_() == attacker) {
                            // Leaves the labelled block, so the owner of a tamed radiant lion
                            // never gains Pride by killing it.
                            break Observe;
                        }
                        // A roll below 1 out of 100 passes once in a hundred tries. Because &&
                        // short-circuits, learnSkill is called only after the roll passes, and a
                        // false return from it suppresses the message.
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            // Only players get the acquisition message. Other living killers can
                            // learn the skill silently.
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof HinataSakaguchiEntity) {
                // Hinata grants Villain to Pride holders at 5%, with no owner check.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.VILLAIN.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.PRIDE.get());
                    if (instance.isPresent()) {
                        // Five chances in 100, against 1 in 100 for the radiant lion, so Villain
                        // drops more readily than Pride.
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof OrcEntity && (((OrcEntity) livingEntity).getVariant().equals(OrcVariant.ROYAL) || ((OrcEntity) livingEntity).getVariant().equals(OrcVariant.ROYAL_LORD))) {
                // Only the ROYAL and ROYAL_LORD orc variants enter this branch; other orcs fall
                // through to the later type tests. Gourmet drops at 5% for Gluttony holders.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.GOURMET.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    // Gluttony is the prerequisite here, and the orc lord and orc disaster
                    // branches flip the pair.
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.GLUTTONY.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof OrcLordEntity) {
                // Orc lords and orc disasters share identical logic: Gluttony at 1% for killers
                // who own Gourmet.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.GLUTTONY.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.GOURMET.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof OrcDisasterEntity) {
                // Same outcome as the orc lord branch, kept as a separate type test.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.GLUTTONY.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.GOURMET.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof AkashEntity) {
                // Akash gives Cook to Lust holders at 5%. Its own owner is excluded before the
                // roll.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.COOK.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.LUST.get());
                    if (instance.isPresent()) {
                        // The owner check sits after the prerequisite test, so it only matters for
                        // a killer who could otherwise win the skill.
                        if (((AkashEntity) livingEntity).m_21826_() == attacker) {
                            break Observe;
                        }
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof SylphideEntity) {
                // Sylphide mirrors Akash, giving Lust to Cook holders at 1%.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.LUST.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.COOK.get());
                    if (instance.isPresent()) {
                        // As with Akash, an owner who kills their own Sylphide leaves the chain
                        // before the roll.
                        if (((SylphideEntity) livingEntity).m_21826_() == attacker) {
                            break Observe;
                        }
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof ElderGuardian) {
                // In vanilla, ElderGuardian is a subclass of Guardian, so it has to be tested
                // first for this branch to be reached. Both branches grant Reflector to Wrath
                // holders at 5%, so the outcome is the same either way.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.REFLECTOR.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.WRATH.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof Guardian) {
                // Plain guardians get the same 5% Reflector chance as elder guardians.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.REFLECTOR.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.WRATH.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof Vindicator) {
                // Vindicators complete the Reflector and Wrath pair, giving Wrath to Reflector
                // holders at 1%.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.WRATH.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.REFLECTOR.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof FolgenEntity) {
                // Folgen grants Spearhead to Envy holders at 5%.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.SPEARHEAD.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.ENVY.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof UndineEntity) {
                // Undine grants Envy to Spearhead holders at 1% and, like Akash and Sylphide,
                // excludes its own owner.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.ENVY.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.SPEARHEAD.get());
                    if (instance.isPresent()) {
                        if (((UndineEntity) livingEntity).m_21826_() == attacker) {
                            break Observe;
                        }
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof AiHoshinoEntity) {
                // The target skill comes from the Mysticism mod's own UniqueSkills registry. It is
                // written fully qualified because the imported Tensura class already uses the
                // simple name. Dreamer drops at 5% for Sloth holders.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = io.github.Memoires.trmysticism.registry.skill.UniqueSkills.DREAMER.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    // Sloth comes from the Tensura registry, so this pair mixes skills from both
                    // mods.
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.SLOTH.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof KiraraMizutaniEntity) {
                // Kirara gives Sloth at 1% to holders of the Mysticism Dreamer skill.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.SLOTH.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(io.github.Memoires.trmysticism.registry.skill.UniqueSkills.DREAMER.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof BladeTigerEntity) {
                // Blade tigers grant Reaper to Greed holders at 5%.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.REAPER.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    // Unlike the other tamed checks, this one runs before the prerequisite lookup.
                    // An owner still gets nothing either way; only the order of the checks
                    // differs.
                    if (((BladeTigerEntity) livingEntity).m_21826_() == attacker) {
                        break Observe;
                    }
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.GREED.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof PiglinBrute) {
                // Piglin brutes grant Greed to Reaper holders at 5%.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.GREED.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.REAPER.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 5 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof SupermassiveSlimeEntity) {
                // Supermassive slimes grant Predator to Starved holders at 1%. No branch here
                // grants Starved, so this pair works one way only.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = UniqueSkills.PREDATOR.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(UniqueSkills.STARVED.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }else if (livingEntity instanceof OtherworlderEntity) {
                // Otherworlders grant this mod's SkillBestowal to PowerAcumulation holders at 1%.
                // It is the only branch that uses StellarUniqueSkills, and as the last test it
                // runs only when no earlier type matched.
                LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
                Skill Skill = StellarUniqueSkills.SkillBestowal.get();
                if (SkillAPI.getSkillsFrom(attacker).getSkill(Skill).isEmpty()) {
                    Optional<ManasSkillInstance> instance = SkillAPI.getSkillsFrom(attacker).getSkill(StellarUniqueSkills.PowerAcumulation.get());
                    if (instance.isPresent()) {
                        if (livingEntity.m_217043_().m_188503_(100) < 1 && SkillUtils.learnSkill(attacker, Skill)) {
                            if (attacker instanceof Player) {
                                ((Player) attacker).m_5661_(Component.m_237110_("tensura.skill.acquire", Skill.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                            }
                        }
                    }
                }
            }
        }
    }
}
