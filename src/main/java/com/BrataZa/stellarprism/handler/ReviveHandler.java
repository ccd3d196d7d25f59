/*
 * Lets a player survive a killing blow from a living entity that has the Onyx unique skill in a
 * skill slot, at the cost of one totem of the kind Items.f_42747_ from the inventory. When the
 * m_36063_ check finds one, a matching stack is passed to m_36057_, the player gets 1.0F through
 * m_21153_, and the death event is cancelled. Deaths from other attackers, or with no totem, go
 * ahead.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellarprism")
public class ReviveHandler {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;

        DamageSource damageSource = event.getSource();
        if (damageSource == null) return;

        // Verifica se o causador da morte é um ser vivo
        Entity attacker = damageSource.m_7639_();
        // The skill check is on the attacker, so only players killed by an Onyx holder can be
        // saved.
        if (attacker instanceof LivingEntity livingAttacker &&
                TensuraSkillCapability.isSkillInSlot(livingAttacker, StellarUniqueSkills.Onyx.get())) {

            boolean hasTotem = player.m_150109_().m_36063_(new ItemStack(Items.f_42747_));
            if (hasTotem) {
                // Consome o totem encontrado no inventário e previne a morte
                player.m_150109_().f_35974_.stream().filter(stack -> stack.m_41720_() == Items.f_42747_).findFirst().ifPresent(player.m_150109_()::m_36057_);
                player.m_21153_(1.0F);
                // Cancelling the LivingDeathEvent stops the death; without it the player would
                // still die after losing the totem.
                event.setCanceled(true);
            }
        }
    }
}
