// Stand-in for Tensura's TensuraEntityTypes: entity types of the Tensura entities the project names or spawns, under "tensura".
package com.github.manasmods.tensura.registry.entity;

import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.entity.magic.barrier.FlareCircleEntity;
import com.github.manasmods.tensura.entity.magic.beam.SolarBeamProjectile;
import com.github.manasmods.tensura.entity.magic.beam.SpatialRayProjectile;
import com.github.manasmods.tensura.entity.magic.skill.HeatSphereProjectile;
import com.github.manasmods.tensura.entity.projectile.LightArrowProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraEntityTypes {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tensura");

    public static final RegistryObject<EntityType<CloneEntity>> CLONE_DEFAULT = ENTITY_TYPES.register("clone_default",
            () -> EntityType.Builder.<CloneEntity>m_20704_(CloneEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20712_("clone_default"));
    public static final RegistryObject<EntityType<CloneEntity>> CLONE_SLIM = ENTITY_TYPES.register("clone_slim",
            () -> EntityType.Builder.<CloneEntity>m_20704_(CloneEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20712_("clone_slim"));
    public static final RegistryObject<EntityType<SolarBeamProjectile>> SOLAR_BEAM = ENTITY_TYPES.register("solar_beam",
            () -> EntityType.Builder.<SolarBeamProjectile>m_20704_(SolarBeamProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("solar_beam"));
    public static final RegistryObject<EntityType<SpatialRayProjectile>> SPATIAL_RAY = ENTITY_TYPES.register("spatial_ray",
            () -> EntityType.Builder.<SpatialRayProjectile>m_20704_(SpatialRayProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("spatial_ray"));
    public static final RegistryObject<EntityType<HeatSphereProjectile>> HEAT_SPHERE = ENTITY_TYPES.register("heat_sphere",
            () -> EntityType.Builder.<HeatSphereProjectile>m_20704_(HeatSphereProjectile::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("heat_sphere"));
    public static final RegistryObject<EntityType<LightArrowProjectile>> LIGHT_ARROW = ENTITY_TYPES.register("light_arrow",
            () -> EntityType.Builder.<LightArrowProjectile>m_20704_(LightArrowProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("light_arrow"));
    public static final RegistryObject<EntityType<FlareCircleEntity>> FLARE_CIRCLE = ENTITY_TYPES.register("flare_circle",
            () -> EntityType.Builder.<FlareCircleEntity>m_20704_(FlareCircleEntity::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20712_("flare_circle"));

    public static void register(IEventBus modBus) {
        ENTITY_TYPES.register(modBus);
    }
}
