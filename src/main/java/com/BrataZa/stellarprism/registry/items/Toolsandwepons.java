/*
 * Declares the mod's weapon items and queues them on a Forge deferred item register for the
 * "stellarprism" namespace. Each public field holds a RegistryObject backed by a supplier, so the
 * weapon constructors run only when Forge fires the item registry event, not when this class
 * loads. Callers must pass the mod event bus to register during mod setup. By then the static
 * fields have already queued every entry, because they initialize when the class loads.
 */
package com.BrataZa.stellarprism.registry.items;

import com.BrataZa.stellarprism.item.ItemTab;
import com.BrataZa.stellarprism.item.weapons.BlackSlasher;
import com.BrataZa.stellarprism.item.weapons.RosethornReaper;
import com.BrataZa.stellarprism.item.weapons.SwordofStarpower;
import com.github.manasmods.tensura.item.TensuraToolTiers;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class Toolsandwepons {

    /**
     * The fields below call ITEMS.register while they initialize. Java runs static initializers
     * top to bottom, so this declaration must stay above them.
     */
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "stellarprism");

    /**
     * Attaches the deferred register's listener to the given bus. Without this call, none of the
     * five queued items reach the game's item registry.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    /**
     * Unlike the three scythes and the katana, this entry sets no creative tab and no fire
     * resistance. Its numeric arguments go unchanged to the SwordofStarpower constructor.
     */
    public static final RegistryObject<SwordItem> SWORD_OF_STARPOWER = ITEMS.register(
            "sword_of_starpower",
            () -> new SwordofStarpower(
                    TensuraToolTiers.HIHIIROKANE,
                    10,
                    -2.6F,
                    1.0,
                    0.0,
                    0.0,
                    2.0,
                    new Item.Properties()
                            .m_41487_(1) // max stack size
                            .m_41503_(7777) // durability
            )
    );

    /**
     * The three scythe entries share identical properties and differ only in the tool tier passed
     * to RosethornReaper. Each registry name must stay unique within the namespace.
     */
    public static final RegistryObject<Item> ROSETHORN_REAPERT1 = ITEMS.register(
            "rosethorn_reapert1_scythe",
            () -> new RosethornReaper(
                    TensuraToolTiers.HIGH_MAGISTEEL,
                    new Item.Properties()
                            .m_41491_(ItemTab.STELLARTAB)
                            .m_41486_()          // fire-resistant
                            .m_41487_(1)         // stack size
                            .m_41503_(10000)     // durability
            )
    );

    public static final RegistryObject<Item> ROSETHORN_REAPERT2 = ITEMS.register(
            "rosethorn_reapert2_scythe",
            () -> new RosethornReaper(
                    TensuraToolTiers.ADAMANTITE,
                    new Item.Properties()
                            .m_41491_(ItemTab.STELLARTAB)
                            .m_41486_()          // fire-resistant
                            .m_41487_(1)         // stack size
                            .m_41503_(10000)     // durability
            )
    );

    public static final RegistryObject<Item> ROSETHORN_REAPERT3 = ITEMS.register(
            "rosethorn_reapert3_scythe",
            () -> new RosethornReaper(
                    TensuraToolTiers.HIHIIROKANE,
                    new Item.Properties()
                            .m_41491_(ItemTab.STELLARTAB)
                            .m_41486_()          // fire-resistant
                            .m_41487_(1)         // stack size
                            .m_41503_(10000)     // durability
            )
    );

    /**
     * Only the tab and fire resistance are set here. Stack size and durability are left to
     * whatever Item.Properties or BlackSlasher apply.
     */
    public static final RegistryObject<Item> BLACK_SLASHER = ITEMS.register(
            "black_slasher_katana",
            () -> new BlackSlasher(
                    TensuraToolTiers.HIHIIROKANE,
                    -10,
                    0.7F,
                    3.7,
                    -1.0,
                    0.0,
                    -25,
                    -1.0F,
                    -1.0,
                    1.0,
                    new Item.Properties()
                            .m_41491_(ItemTab.STELLARTAB)
                            .m_41486_()       // fire resistant
            )
    );
}
