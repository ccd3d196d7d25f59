/*
 * Defines the mod's entity types in a public Forge DeferredRegister under the stellarprism
 * namespace. Each entry builds an EntityType from the entity class's constructor reference with
 * MobCategory.MISC, passes a float pair to m_20699_, and finishes with m_20712_, using the same
 * string as its registry name. The builders run only after register has put ENTITY_TYPES on the
 * mod event bus and Forge fires entity type registration.
 */
package com.BrataZa.stellarprism.registry;

import com.BrataZa.stellarprism.entity.custom.BlackEruption;
import com.BrataZa.stellarprism.entity.custom.Buu;
import com.BrataZa.stellarprism.entity.custom.GamblerMist;
import com.BrataZa.stellarprism.entity.custom.Infernoball;
import com.BrataZa.stellarprism.entity.custom.KidBuu;
import com.BrataZa.stellarprism.entity.custom.LightDevouring;
import com.BrataZa.stellarprism.entity.custom.LingeringVestige;
import com.BrataZa.stellarprism.entity.custom.OnyxVoid;
import com.BrataZa.stellarprism.entity.custom.RedSpray;
import com.BrataZa.stellarprism.entity.custom.TestOrb;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class StellarEntities {

            /**
             * It is public, so other code can reach the register directly. It must stay above the
             * entries, because static initializers run in source order.
             */
            public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "stellarprism");

            /**
             * The first float is 1.0F on every entry. The second is 1.0F here and for the light
             * devouring, buu, kid buu and gambler entries, 2.0F for the orb, spray, eruption and
             * infernoball entries, and 1.5F for lingering vestige.
             */
            public static final RegistryObject<EntityType<OnyxVoid>> ONYX_VOID =
                    ENTITY_TYPES.register("onyx_void", () -> EntityType.Builder.m_20704_(OnyxVoid::new, MobCategory.MISC)
                            .m_20699_(1.0F, 1.0F).m_20712_("onyx_void"));

    public static final RegistryObject<EntityType<LightDevouring>> Light_Devouring =
            ENTITY_TYPES.register("light_devouring", () -> EntityType.Builder.m_20704_(LightDevouring::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20712_("light_devouring"));

    /**
     * Inside this class the simple name Buu in an expression means this field, because Java
     * prefers a variable over a type. Buu::new still names the entity class, since a constructor
     * reference needs a type. The registry id is buu_mist.
     */
    public static final RegistryObject<EntityType<Buu>> Buu =
            ENTITY_TYPES.register("buu_mist", () -> EntityType.Builder.m_20704_(Buu::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20712_("buu_mist"));

    public static final RegistryObject<EntityType<KidBuu>> KidBuu =
            ENTITY_TYPES.register("kidbuu_mist", () -> EntityType.Builder.m_20704_(KidBuu::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20712_("kidbuu_mist"));



    public static final RegistryObject<EntityType<TestOrb>> TEST_ORB =
            ENTITY_TYPES.register("test_orb", () -> EntityType.Builder.m_20704_(TestOrb::new, MobCategory.MISC)
                    .m_20699_(1.0F, 2.0F).m_20712_("test_orb"));
    public static final RegistryObject<EntityType<RedSpray>> RED_SPRAY =
            ENTITY_TYPES.register("red_spray", () -> EntityType.Builder.m_20704_(RedSpray::new, MobCategory.MISC)
                    .m_20699_(1.0F, 2.0F).m_20712_("red_spray"));

    public static final RegistryObject<EntityType<BlackEruption>> BLACK_ERUPTION =
            ENTITY_TYPES.register("black_eruption", () -> EntityType.Builder.m_20704_(BlackEruption::new, MobCategory.MISC)
                    .m_20699_(1.0F, 2.0F).m_20712_("black_eruption"));


    /**
     * Lookups by id use infernoball, not the field name INFERNO.
     */
    public static final RegistryObject<EntityType<Infernoball>> INFERNO =
            ENTITY_TYPES.register("infernoball", () -> EntityType.Builder.m_20704_(Infernoball::new, MobCategory.MISC)
                    .m_20699_(1.0F, 2.0F).m_20712_("infernoball"));

    public static final RegistryObject<EntityType<GamblerMist>> GAMBLER_MIST =
            ENTITY_TYPES.register("gambler_mist", () -> EntityType.Builder.m_20704_(GamblerMist::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20712_("gambler_mist"));

            public static final RegistryObject<EntityType<LingeringVestige>> LINGERING_VESTIGE =
            ENTITY_TYPES.register("lingering_vestige", () -> EntityType.Builder.m_20704_(LingeringVestige::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.5F).m_20712_("lingering_vestige"));


            /**
             * Until this runs and Forge then fires registration, get() on any of these fields
             * cannot resolve.
             */
            public static void register(IEventBus modEventBus) {
                ENTITY_TYPES.register(modEventBus);
            }
        }
