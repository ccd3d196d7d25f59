/*
 * Consumable that increases a player's base aura and base magicule using the MolecularEssence flat
 * and percent settings. While it sits in the selected slot, it displays the resulting bonus in
 * white on the action bar. The constructors all chain into the first one, adding the CONSUMABLES
 * tab and food properties where omitted. m_5922_ finishes consumption and delegates the increase
 * to addEP, and m_6883_ repeats the same arithmetic purely to show it.
 */
package com.BrataZa.stellarprism.item.epitems;

import com.BrataZa.stellarprism.config.StellarSkillConfig;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.item.TensuraCreativeTab;
import com.github.manasmods.tensura.item.food.SimpleFoodItem;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

@SuppressWarnings("deprecation")
public class MiniEpessence extends Item {

    /**
     * Makes m_6164_ return the drink animation when set, and the inherited one otherwise.
     */
    private final boolean drinkSound;
    private final boolean hasFoil;

    public MiniEpessence(Item.Properties properties, boolean drink, boolean hasFoil) {
        super(properties);
        this.drinkSound = drink;
        this.hasFoil = hasFoil;
    }

    public MiniEpessence(Item.Properties properties, boolean hasFoil) {
        this(properties, false, hasFoil);
    }

    public MiniEpessence(CreativeModeTab tab, FoodProperties pFood, boolean drink, boolean hasFoil) {
        this(new Item.Properties().m_41491_(tab).m_41489_(pFood), drink, hasFoil);
    }

    public MiniEpessence(CreativeModeTab tab, FoodProperties pFood, boolean hasFoil) {
        this(tab, pFood, false, hasFoil);
    }

    public MiniEpessence(CreativeModeTab tab, FoodProperties pFood) {
        this(tab, pFood, false, false);
    }

    public MiniEpessence(FoodProperties pFood, boolean hasFoil) {
        this(TensuraCreativeTab.CONSUMABLES, pFood, hasFoil);
    }

    public MiniEpessence(FoodProperties pFood) {
        this(pFood, false);
    }

    /**
     * Runs the builder on a blank FoodProperties.Builder, builds it, and assigns CONSUMABLES as
     * the tab.
     */
    public MiniEpessence(SimpleFoodItem.FoodBuilder foodBuilder, boolean hasFoil) {
        this(new Item.Properties().m_41491_(TensuraCreativeTab.CONSUMABLES).m_41489_(foodBuilder.create(new FoodProperties.Builder()).m_38767_()), hasFoil);
    }

    public MiniEpessence(SimpleFoodItem.FoodBuilder foodBuilder) {
        this(foodBuilder, false);
    }

    @Override
    public UseAnim m_6164_(ItemStack pStack) {
        return this.drinkSound ? UseAnim.DRINK : super.m_6164_(pStack);
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        return true;
    }

    /**
     * On completing use, server players fire the consume trigger, and EP is added only on the
     * server. The use stat is incremented, and one item is taken unless the player has
     * instant-build abilities. For a non-player user, addEP does nothing and its stack is not
     * reduced.
     */
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving) {
        Player player = pEntityLiving instanceof Player ? (Player)pEntityLiving : null;
        if (player instanceof ServerPlayer) {
            ServerPlayer serverplayer = (ServerPlayer)player;
            CriteriaTriggers.f_10592_.m_23682_(serverplayer, pStack);
        }

        // f_46443_ is true client-side, so the change is made only on the server.
        if (!pLevel.f_46443_) {

            addEP(pEntityLiving);
        }

        if (player != null) {
            player.m_36246_(Stats.f_12982_.m_12902_(this));
            if (!player.m_150110_().f_35937_) {
                pStack.m_41774_(1);
            }
        }

        pEntityLiving.m_146850_(GameEvent.f_157806_);
        return pStack;
    }
    /**
     * Base EP is read before any update, so the percent is of the value before this use. Example:
     * flat 1000, percent 100, base EP 4000 gives 500 and 2000 per half, so each pool gains 2500,
     * 5000 total. Non-players or players lacking the capability are skipped.
     */
    private void addEP(LivingEntity entity) {
        if (entity instanceof Player player) {
            // The bonus is split evenly between aura and magicule
            double FlatAmount = StellarSkillConfig.INSTANCE.MolecularEssenceFLAT.get() / 2;
            double PercentAmount = (StellarSkillConfig.INSTANCE.MolecularEssencePERCENT.get() / 100)* TensuraPlayerCapability.getBaseEP(player) / 2;
            TensuraPlayerCapability.getFrom(player).ifPresent(capability -> {
                // Built from the base pools, so current aura and magicule are set to the new base,
                // not raised by the bonus.
                double increasedAura = capability.getBaseAura()+ (FlatAmount + PercentAmount);
                double increasedMana = capability.getBaseMagicule()+ (FlatAmount + PercentAmount);
                capability.setMagicule(increasedMana);
                capability.setAura(increasedAura);
                capability.setBaseMagicule(increasedMana, player);
                capability.setBaseAura(increasedAura, player);
            });
        }
    }
    @FunctionalInterface
    public interface FoodBuilder {
        FoodProperties.Builder create(FoodProperties.Builder builder);
    }
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);

        // Fires every tick server-side for the selected stack, with true sending the text to the
        // action bar.
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            if (selected) {
                double baseEP = TensuraPlayerCapability.getBaseEP(player);

                double flat = StellarSkillConfig.INSTANCE.MolecularEssenceFLAT.get();
                double percent = (StellarSkillConfig.INSTANCE.MolecularEssencePERCENT.get() / 100) * baseEP;
                // The whole amount is summed without halving, matching what both pools gain
                // together. The int cast discards any fraction.
                double total = flat + percent;

                Component message = Component.m_237113_("Current Bonus: " + (int) total + " EP").m_130940_(ChatFormatting.WHITE);

                player.m_5661_(message, true);
            }
        }
    }
}
