/*
 * Grants a random unique skill from a pool of nine gem-named skills when the book is used. Use
 * gathers the skills the player does not yet have, picks one at random, tags it NoMagiculeCost,
 * and on the server teaches it, names it in a gold message and consumes one book. With all nine
 * owned, the server only sends a blue message and the book stays. The client returns after playing
 * the item activation animation, so every state change happens server side.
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
public class HeartstoneBook extends Item{
    // Constructor with custom item properties
    public HeartstoneBook() {
    // Stacks to one, so each use spends a whole book.
    super(new Item.Properties().m_41491_(ItemTab.STELLARTAB).m_41487_(1).m_41497_(Rarity.EPIC)); // Set creative tab, stack size and rarity 
    }

    @Override//when the item is used right click, or by any other means. 
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level world, @NotNull Player entity, @NotNull InteractionHand hand) {
        // Reads the stack from the hand used, so the off hand works too.
        ItemStack itemstack = entity.m_21120_(hand);
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        HeartstoneBook.execute(world, x, y, z, itemstack, entity);
        return InteractionResultHolder.m_19098_(itemstack);
    }

    /**
     * Takes a LevelAccessor; anything that is not a Level makes the call do nothing at all.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, ItemStack itemstack, Player entity) { 
        // Skill changes run only on the server side; the client only shows the activation
        if (world instanceof Level level) {

            // Create a list to hold TensuraSkill
            List<TensuraSkill> heartSkills = new ArrayList<>();

            // Add skills to the list if the player does not have them
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Ruby.get()))
                heartSkills.add(StellarUniqueSkills.Ruby.get());
            // Each check adds a skill only if the player lacks it, so the pool shrinks as skills
            // are learned and is empty once all nine are owned.
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Spinel.get()))
                heartSkills.add(StellarUniqueSkills.Spinel.get());
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Onyx.get()))
                heartSkills.add(StellarUniqueSkills.Onyx.get());
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Opal.get()))
                heartSkills.add(StellarUniqueSkills.Opal.get());
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Citrine.get()))
                heartSkills.add(StellarUniqueSkills.Citrine.get());
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Topaz.get()))
                heartSkills.add(StellarUniqueSkills.Topaz.get());
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Jade.get()))
                heartSkills.add(StellarUniqueSkills.Jade.get());
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Sugilite.get()))
                heartSkills.add(StellarUniqueSkills.Sugilite.get());
            if (!SkillUtils.hasSkill(entity, StellarUniqueSkills.Aquamarine.get()))
                heartSkills.add(StellarUniqueSkills.Aquamarine.get());

            // If all skills have been acquired
            if (heartSkills.isEmpty()) {
                // Sent only from the server, so the player sees the message once.
                if (!level.f_46443_)
                    entity.m_5661_(Component.m_237115_("stellarprism.skill.acquire.empty").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.BLUE)), false);
            } else {
                // If there are skills to learn, pick one randomly
                TensuraSkill randomAmuletSkill = heartSkills.get(entity.m_217043_().m_188503_(heartSkills.size()));

                // Wraps the skill at a random index below the pool size; with three skills left,
                // each has a one-in-three chance.
                TensuraSkillInstance instance = new TensuraSkillInstance(randomAmuletSkill);
                // Set before learnSkill so the instance handed over already carries the flag.
                instance.getOrCreateTag().m_128379_("NoMagiculeCost", true);
                // The client rolls its own index, so its animation may not match the skill the
                // server grants; it returns here without learning anything.
                if (level.f_46443_) {
                    Minecraft.m_91087_().f_91063_.m_109113_(itemstack);
                    return;
                }
                SkillUtils.learnSkill(entity, instance);

                // Notify the player with the name of the uniqueSkill gained
                entity.m_5661_(Component.m_237110_("stellarprism.skill.acquire.heart", new Object[]{instance.getSkill().getName()}).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                // Reached only on the server after a skill is learned, so a book used with an
                // empty pool is never consumed.
                itemstack.m_41774_(1);
            }
        }
    }
}
