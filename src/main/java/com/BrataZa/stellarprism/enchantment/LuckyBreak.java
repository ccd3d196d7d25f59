/*
 * Engraving enchantment whose static death handler gives player kills extra full loot rolls. The
 * count comes from the killer's f_22286_ attribute times the main-hand enchantment level. Every
 * item from every roll is spawned at the victim, unlike AmnesiaCurse and MemoryHunter, which keep
 * only memory items. The same attribute value is also passed into each loot context.
 */
package com.BrataZa.stellarprism.enchantment;

import com.BrataZa.stellarprism.registry.StellarEnchantments;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;

import java.util.List;
import java.util.Objects;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the static onEntityKilled on the Forge event bus for the stellarprism mod id.
 */
@Mod.EventBusSubscriber(modid = "stellarprism")
public class LuckyBreak extends EngravingEnchantment {

    public LuckyBreak() {
        // Rarity, category and slot are fixed here, so the constructor takes no arguments.
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 2;
    }

    // Re-rolls the loot table of killed enemies based on your luck score multiplied by the enchantment level.

    @SubscribeEvent
    public static void onEntityKilled(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player) return;

        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof Player)) return;

        Player player = (Player) killer;
        if (player.m_9236_().m_5776_()) return;

        ItemStack mainHandItem = player.m_21205_();
        // The level is looked up through the registered LUCKY_BREAK object, so the stack must
        // carry that exact registered enchantment.
        int enchantLevel = mainHandItem.getEnchantmentLevel(StellarEnchantments.LUCKY_BREAK.get());

        if (enchantLevel <= 0) return;

        double luckValue = player.m_21133_(Attributes.f_22286_);
        // Math.max keeps at least one roll. An attribute of 0 or below gives a floor of 0 or less,
        // which is raised to 1. An attribute of 1.5 at level 2 gives floor(3.0) = 3 rolls. The
        // count has no cap as the attribute rises.
        int rerolls = Math.max(1, (int)Math.floor(luckValue * enchantLevel));

        Level level = player.m_9236_();
        MinecraftServer server = Objects.requireNonNull(level.m_7654_());
        // The victim's m_5743_ id picks the loot table.
        LootTable lootTable = server.m_129898_().m_79217_(event.getEntity().m_5743_());

        for (int i = 0; i < rerolls; i++) {
            // Create a new loot context for each reroll
            LootContext context = new LootContext.Builder((ServerLevel) level)
                    .m_230911_(level.f_46441_)
                    .m_78972_(LootContextParams.f_81460_, new Vec3(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_()))
                    .m_78972_(LootContextParams.f_81455_, event.getEntity())
                    .m_78972_(LootContextParams.f_81457_, DamageSource.f_19318_)
                    .m_78963_((float)luckValue)  // Applies Minecraft's natural luck modifier to the loot table
                    .m_78975_(LootContextParamSets.f_81415_);

            List<ItemStack> drops = lootTable.m_230922_(context);

            // No filter here: every stack from every roll becomes an item entity, so 3 rolls of a
            // table yielding 2 stacks each spawn 6 entities.
            for (ItemStack drop : drops) {
                ItemEntity itemEntity = new ItemEntity(level,
                        event.getEntity().m_20185_(),
                        event.getEntity().m_20186_(),
                        event.getEntity().m_20189_(),
                        drop.m_41777_());

                itemEntity.m_32060_();
                // Each spawned item gets a small random motion from the level's random source.
                itemEntity.m_20334_(
                        level.f_46441_.m_216328_(0.0, 0.1),
                        level.f_46441_.m_188501_() * 0.05F,
                        level.f_46441_.m_216328_(0.0, 0.1)
                );

                level.m_7967_(itemEntity);
            }
        }
    }
}
