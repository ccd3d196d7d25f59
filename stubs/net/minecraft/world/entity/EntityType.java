// Stand-in for Minecraft 1.19.2's EntityType: a factory with size and category; create() builds the entity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /** Stand-in: types by build name, for loading types that no registry holds (the first type built under a name). */
    private static final Map<String, EntityType<?>> BY_BUILD_NAME = new HashMap<>();

    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player"); // PLAYER
    public static final EntityType<ItemEntity> f_20461_ = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item"); // ITEM

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean fireImmune;
    private final String name;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune, String name) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.name = name;
        if (name != null) BY_BUILD_NAME.putIfAbsent(name, this);
    }

    public T m_20615_(Level level) { // create
        return factory == null ? null : factory.m_20721_(this, level);
    }

    public float m_20678_() { return width; } // getWidth
    public float m_20679_() { return height; } // getHeight
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return false; } // is(tag): no tag data in the stand-in

    public String m_20675_() { // getDescriptionId
        ResourceLocation key = m_20613_(this);
        return key == null ? name : "entity." + key.m_135827_() + "." + key.m_135815_();
    }

    /** getKey: the id under which the type sits in the entity type registry, else minecraft:<build name>. */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        ResourceLocation key = null;
        try {
            key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        } catch (RuntimeException e) {
            key = null;
        }
        if (key == null && type != null && type.name != null) {
            key = type.name.contains(":") ? new ResourceLocation(type.name) : new ResourceLocation("minecraft", type.name);
        }
        return key;
    }

    /** loadEntityRecursive: creates the entity named by the tag's "id" and loads the tag into it. */
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> then) {
        if (tag == null || !tag.m_128441_("id")) return null;
        ResourceLocation id = new ResourceLocation(tag.m_128461_("id"));
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        if (type == null && "minecraft".equals(id.m_135827_())) type = BY_BUILD_NAME.get(id.m_135815_());
        if (type == null) return null;
        Entity entity = type.m_20615_(level);
        if (entity == null) return null;
        entity.m_20258_(tag);
        return then.apply(entity);
    }

    @Override
    public String toString() { return "EntityType[" + name + "]"; }

    /**
     * Stand-in shape: the type parameter is taken raw (vanilla: EntityType<T>), so that Builder.of(X::new, ...)
     * infers T from the constructor even when X has more than one constructor, as the project's registries need.
     */
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { // createNothing
            return new Builder<>(null, category);
        }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized

        public EntityType<T> m_20712_(String name) { // build
            return new EntityType<>(factory, category, width, height, fireImmune, name);
        }
    }
}
