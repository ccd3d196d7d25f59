/*
 * Grants a random unique skill from a fixed pool of six when the book is used. Use collects the
 * pool entries the player lacks, picks one at random, tags it NoMagiculeCost, teaches it on the
 * server and consumes one book. If the player already has all six, the server only sends a blue
 * message and the book is kept. The client stops after the activation animation, so the skill,
 * message and stack change come only from the server.
 */
package com.BrataZa.stellarprism.item.Random;

import com.BrataZa.stellarprism.item.ItemTab;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber(modid = "stellarprism", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AmuletBook extends Item{
    // Constructor with custom item properties
    public AmuletBook() {
    // Stacks to one, so each use spends a whole book.
    super(new Item.Properties().m_41491_(ItemTab.STELLARTAB).m_41487_(1).m_41497_(Rarity.EPIC)); // Set creative tab, stack size and rarity 
    }


    @Override//when the item is used right click, or by any other means.
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, @NotNull Player entity, @NotNull InteractionHand hand) {
        // Reads the stack from the hand used, so an off-hand book works the same way.
        ItemStack itemstack = entity.m_21120_(hand);
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        AmuletBook.execute(world, x, y, z, itemstack, entity);
        return InteractionResultHolder.m_19098_(itemstack);
    }

    /**
     * Only acts when world is a Level. On the client it only shows the activation animation.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, ItemStack itemstack, Player entity) {
        // Skill changes run only on the server side; the client only shows the activation
        if (world instanceof Level level) {
            // Create a list of TensuraSkill
            List<TensuraSkill> amuletSkills = new ArrayList<>();
            // Each check skips a skill the player already owns, so the pick never repeats one; the
            // list order only sets which index each skill occupies.
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.WorldsCatalyst.get())) {
                amuletSkills.add(StellarUniqueSkills.WorldsCatalyst.get());
            }
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.SpatialFlow.get())) {
                amuletSkills.add(StellarUniqueSkills.SpatialFlow.get());
            }
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.HopesEmbrace.get())) {
                amuletSkills.add(StellarUniqueSkills.HopesEmbrace.get());
            }
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.PowerAssention.get())) {
                amuletSkills.add(StellarUniqueSkills.PowerAssention.get());
            }
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.TimeSpiral.get())) {
                amuletSkills.add(StellarUniqueSkills.TimeSpiral.get());
            }
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.RealitySurge.get())) {
                amuletSkills.add(StellarUniqueSkills.RealitySurge.get());
            }

            // If there are no skills to grant, notify the player
            if (amuletSkills.isEmpty()) {
                // Sent only from the server, so the player sees the message once rather than once
                // per side.
                if (!level.f_46443_)
                    entity.m_5661_(Component.m_237115_("stellarprism.skill.acquire.empty")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE)), false);
            } else {
                // Randomly grant one of the skills
                TensuraSkill randomAmuletSkill = amuletSkills.get(entity.m_217043_().m_188503_(amuletSkills.size()));
                // The chosen skill comes from a random index from zero to the list size minus one;
                // with four skills left, each has a one-in-four chance.
                TensuraSkillInstance instance = new TensuraSkillInstance(randomAmuletSkill);
                // Set before learnSkill so the instance handed over already carries the flag.
                instance.getOrCreateTag().m_128379_("NoMagiculeCost", true);
                // Client and server roll separately, so the client's pick only drives the
                // animation and may differ from the skill the server grants.
                if (level.f_46443_) {
                    Minecraft.m_91087_().f_91063_.m_109113_(itemstack);
                    return;
                }
                // Only reached on the server, after the client branch has returned.
                SkillUtils.learnSkill(entity, instance);

                // Notify the player about the granted skill
                entity.m_5661_(Component.m_237110_("stellarprism.skill.acquire.amulet", new Object[] {
                        instance.getSkill().getName()
                    }).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)),
                    false);

                // Consume the item
                itemstack.m_41774_(1);
            }
        }
    }
}
