/*
 * Declares the mod's weapon items in one deferred item list under the stellarprism namespace. Each
 * field queues a supplier that builds a weapon from a tool tier, positional numeric arguments and
 * an Item.Properties chain. Nothing is built until the item registry event fires, after register
 * has subscribed the list. The register call loads the class first, so every entry is queued
 * before the list is attached.
 */
package com.BrataZa.stellarprism.registry;

import com.BrataZa.stellarprism.item.ItemTab;
import com.BrataZa.stellarprism.item.StellarToolTiers;
import com.BrataZa.stellarprism.item.weapons.BlackSlasher;
import com.BrataZa.stellarprism.item.weapons.BloodClaws;
import com.BrataZa.stellarprism.item.weapons.GoldenFiddle;
import com.BrataZa.stellarprism.item.weapons.RosethornReaper;
import com.BrataZa.stellarprism.item.weapons.SuperdSpear;
import com.BrataZa.stellarprism.item.weapons.SwordofStarpower;
import com.BrataZa.stellarprism.item.weapons.TerraBlade;
import com.BrataZa.stellarprism.item.weapons.WindFists;
import com.github.manasmods.tensura.item.TensuraToolTiers;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StellarToolsandWepons {
    /**
     * Entry names here become stellarprism:<name> in the item registry, so each must be unique
     * among all items the mod registers under that namespace.
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "stellarprism");

    /**
     * The method sits above the fields, but calling it first initializes the class, so every
     * RegistryObject below is already queued when the list is subscribed.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

    /**
     * The numbers go positionally to the SwordofStarpower constructor and mean whatever that class
     * defines; swapping two of the double arguments still compiles but changes the weapon. Read
     * the item through SWORD_OF_STARPOWER.get() only after registration, because the supplier has
     * not run before then.
     */
    public static final RegistryObject<SwordItem>SWORD_OF_STARPOWER=ITEMS.register("sword_of_starpower",()-> new SwordofStarpower(TensuraToolTiers.HIHIIROKANE,10,-2.6F,1.0,0.0,
            0.0,2.0,new Item.Properties()
            .m_41487_(1)
            .m_41503_(7777)
            .m_41491_(ItemTab.STELLARTAB)));

    /**
     * The three reaper entries share one class and identical properties. They differ only in the
     * tier passed in (HIGH_MAGISTEEL, ADAMANTITE or HIHIIROKANE) and in the registry name.
     */
    public static final RegistryObject<Item> ROSETHORN_REAPERT1 = ITEMS.register("rosethorn_reapert1_scythe",()->new RosethornReaper(TensuraToolTiers.HIGH_MAGISTEEL,
            new Item.Properties()
                    .m_41491_(ItemTab.STELLARTAB)
                    .m_41486_()
                    .m_41487_(1)
                    .m_41503_(10000)));
    public static final RegistryObject<Item> ROSETHORN_REAPERT2 = ITEMS.register("rosethorn_reapert2_scythe",()->new RosethornReaper(TensuraToolTiers.ADAMANTITE,
            new Item.Properties()
                    .m_41491_(ItemTab.STELLARTAB)
                    .m_41486_()
                    .m_41487_(1)
                    .m_41503_(10000)));
    public static final RegistryObject<Item> ROSETHORN_REAPERT3 = ITEMS.register("rosethorn_reapert3_scythe",()->new RosethornReaper(TensuraToolTiers.HIHIIROKANE,
            new Item.Properties()
                    .m_41491_(ItemTab.STELLARTAB)
                    .m_41486_()
                    .m_41487_(1)
                    .m_41503_(10000)));
    /**
     * BLOODCLAWS and SUPERD_SPEAR take identical argument values but build different classes.
     * Unlike the other weapons, their properties chains call neither m_41487_ nor m_41503_.
     */
    public static final RegistryObject<Item>BLOODCLAWS = ITEMS.register("blood_claw",()->new BloodClaws(TensuraToolTiers.HIHIIROKANE,-10,0.7F,
            3.7,-1.0,0.0,-25,-1.0F,-1.0,1.0,
            new Item.Properties()
                    .m_41491_(ItemTab.STELLARTAB)
                    .m_41486_()));
    public static final RegistryObject<Item>BLACK_SLASHER=ITEMS.register("black_slasher_katana",()->new BlackSlasher(TensuraToolTiers.HIHIIROKANE,90,2.5F,0, new Item.Properties()
            .m_41487_(1)
            .m_41503_(10000)
            .m_41491_(ItemTab.STELLARTAB)
            .m_41486_()));
    public static final RegistryObject<Item>WIND_FISTS=ITEMS.register("wind_fists",()->new WindFists(TensuraToolTiers.HIHIIROKANE,10,-1.0F,0, new Item.Properties()
            .m_41487_(1)
            .m_41503_(10000)
            .m_41491_(ItemTab.STELLARTAB)
            .m_41486_()));
    public static final RegistryObject<Item>TERRA_BLADE=ITEMS.register("terra_blade",()->new TerraBlade(TensuraToolTiers.HIHIIROKANE,20,-2.8F,0, new Item.Properties()
            .m_41487_(1)
            .m_41503_(10000)
            .m_41491_(ItemTab.STELLARTAB)
            .m_41486_()));
    /**
     * The only weapon here built on a tier from StellarToolTiers rather than TensuraToolTiers. Its
     * constructor also takes one argument fewer before the properties than its neighbours.
     */
    public static final RegistryObject<Item>GOLDEN_FIDDLE=ITEMS.register("golden_fiddle",()->new GoldenFiddle(StellarToolTiers.GOLDEN,10,-2.4F, new Item.Properties()
            .m_41487_(1)
            .m_41503_(10000)
            .m_41491_(ItemTab.STELLARTAB)
            .m_41486_()));
    public static final RegistryObject<Item>SUPERD_SPEAR = ITEMS.register("superd_spear",()->new SuperdSpear(TensuraToolTiers.HIHIIROKANE,-10,0.7F,
            3.7,-1.0,0.0,-25,-1.0F,-1.0,1.0,
            new Item.Properties()
                    .m_41491_(ItemTab.STELLARTAB)
                    .m_41486_()));

}
