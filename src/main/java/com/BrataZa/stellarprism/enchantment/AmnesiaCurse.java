/*
 * Curse enchantment whose static death handler acts on mobs killed by a player holding it in the
 * main hand. It rolls the victim's loot table a level-dependent number of extra times and spawns
 * only the six memory items from each roll. getCurseLevel reads the level, and CHANCE_MULTIPLIERS
 * turns it into a roll count. MemoryHunter uses the same scheme with values above 1.0, where this
 * one uses values at or below 1.0, and each class returns false from m_5975_ for the other.
 */
package com.BrataZa.stellarprism.enchantment;

import com.BrataZa.stellarprism.registry.StellarEnchantments;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The annotation registers the static onEntityKilled with the Forge event bus for the stellarprism
 * mod id, so the handler runs without any instance.
 */
@Mod.EventBusSubscriber(modid = "stellarprism")
public class AmnesiaCurse extends Enchantment {
    /**
     * Registry ids of the items the handler may spawn; any other item from an extra roll is
     * discarded, and only the id is checked, not the stack's data.
     */
    private static final Set<ResourceLocation> TARGET_ITEMS = new HashSet<>(Arrays.asList(
            new ResourceLocation("stellarprism", "world_memory"),
            new ResourceLocation("stellarprism", "reality_memory"),
            new ResourceLocation("stellarprism", "power_memory"),
            new ResourceLocation("stellarprism", "hope_memory"),
            new ResourceLocation("stellarprism", "time_memory"),
            new ResourceLocation("stellarprism", "space_memory")
    ));

    /**
     * Indexed by enchantment level clamped to 3; index 0 is never read because levels of 0 or less
     * return before the lookup.
     */
    private static final double[] CHANCE_MULTIPLIERS = {1.0, 0.8, 0.65, 0.5};

    public AmnesiaCurse(Rarity pRarity, EnchantmentCategory pCategory, EquipmentSlot... pApplicableSlots) {
        super(pRarity, pCategory, pApplicableSlots);
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    /**
     * Returns true for any stack, so the item's type sets no limit here.
     */
    @Override
    public boolean m_6081_(ItemStack stack) {
        return true;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return true;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Reject MemoryHunter
        if (other instanceof MemoryHunter) return false;
        return super.m_5975_(other);
    }

    /**
     * Scans every enchantment on the stack and returns the level of the first one that is an
     * AmnesiaCurse, or 0 when none is; matching by type means any AmnesiaCurse instance counts.
     */
    private static int getCurseLevel(ItemStack stack) {
        for (Map.Entry<Enchantment, Integer> entry : stack.getAllEnchantments().entrySet()) {
            if (entry.getKey() instanceof AmnesiaCurse) return entry.getValue();
        }
        return 0;
    }

    // Rolls the killed mob's loot table again and drops only the memory items from it.

    @SubscribeEvent
    public static void onEntityKilled(LivingDeathEvent event) {
        // Player deaths are ignored; only non-player victims go on.
        if (event.getEntity() instanceof Player) return;

        // The source's m_7639_ entity must be a Player; kills credited to no entity or to a
        // non-player stop here.
        Entity killer = event.getSource().m_7639_();
        if (!(killer instanceof Player)) return;

        Player player = (Player) killer;
        if (player.m_9236_().m_5776_()) return;

        ItemStack mainHandItem = player.m_21205_();
        int enchantLevel = getCurseLevel(mainHandItem);

        if (enchantLevel <= 0) return;

        Level level = player.m_9236_();
        // requireNonNull throws at once if the level yields no server, instead of failing later in
        // the loot lookup.
        MinecraftServer server = Objects.requireNonNull(level.m_7654_());
        // The table is chosen by the victim's m_5743_ id, so each mob type rolls its own table.
        LootTable lootTable = server.m_129898_().m_79217_(event.getEntity().m_5743_());

        // Example: level 2 reads 0.65; level 5 is clamped to index 3 and reads 0.5.
        double chanceMultiplier = CHANCE_MULTIPLIERS[Math.min(enchantLevel, 3)];
        double extraRollChance = chanceMultiplier - 1.0;

        // The whole part of the extra chance becomes certain rolls and the remainder is the odds
        // of one more; for level 1, 0.8 − 1.0 = −0.2, Math.floor gives −1, and the fraction is
        // −0.2 − (−1) = 0.8.
        int guaranteedRolls = (int) Math.floor(extraRollChance);
        double fractionalChance = extraRollChance - guaranteedRolls;

        int totalExtraRolls = guaranteedRolls;
        // A draw from the level's random source that falls below the fraction adds one roll to the
        // count.
        if (level.f_46441_.m_188500_() < fractionalChance) {
            totalExtraRolls++;
        }

        // A count of zero or less runs this loop zero times.
        for (int i = 0; i < totalExtraRolls; i++) {
            // Each roll gets a fresh context at the victim's position with the victim as entity.
            // The damage source is the fixed DamageSource.f_19318_ constant, not the event's real
            // source, so loot conditions see that constant.
            LootContext context = new LootContext.Builder((ServerLevel) level)
                    .m_230911_(level.f_46441_)
                    .m_78972_(LootContextParams.f_81460_, new Vec3(event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_()))
                    .m_78972_(LootContextParams.f_81455_, event.getEntity())
                    .m_78972_(LootContextParams.f_81457_, DamageSource.f_19318_)
                    .m_78975_(LootContextParamSets.f_81415_);

            List<ItemStack> drops = lootTable.m_230922_(context);

            for (ItemStack drop : drops) {
                // Items with no registry key fail the null check and are skipped along with every
                // id outside TARGET_ITEMS.
                ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(drop.m_41720_());
                if (itemId != null && TARGET_ITEMS.contains(itemId)) {
                    // Each matching stack spawns as its own item entity at the victim's
                    // coordinates.
                    ItemEntity itemEntity = new ItemEntity(level,
                            event.getEntity().m_20185_(),
                            event.getEntity().m_20186_(),
                            event.getEntity().m_20189_(),
                            drop.m_41777_());

                    itemEntity.m_32060_();
                    // The motion is drawn from the level's random source, giving each drop a small
                    // random push.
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
}
