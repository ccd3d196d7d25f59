/*
 * Turns the player each time this single-stack, epic-rarity item is used, then returns the default
 * item use result.
 */
package com.BrataZa.stellarprism.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class MonkeySpin extends Item{
    public MonkeySpin() {
        super(new Item.Properties().m_41491_(ItemTab.STELLARTAB).m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {  
        // Subtracted from the current rotation readings on every use, so repeated uses keep
        // turning the player in the same direction.
        float speed = 100;
        float diff = pPlayer.m_6080_() - speed ;
        pPlayer.m_21310_(20);
        pPlayer.m_5618_(diff);
        // Body and head receive the same value, so they stay aligned after the turn.
        pPlayer.m_5616_(diff);
        pPlayer.f_19864_ = true;
        pPlayer.m_146922_(pPlayer.m_146908_() - speed);        

        return super.m_7203_(pLevel, pPlayer, pUsedHand);    
    } 
}
