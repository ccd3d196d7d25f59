// Stand-in for Minecraft 1.19.2's LootContextParams: the loot parameters the callers pass.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Only five of Minecraft's loot parameters exist here; others, such as block state and tool, are
 * absent.
 */
public class LootContextParams {
    // THIS_ENTITY
    public static final LootContextParam<Entity> f_81455_ = create("this_entity");
    // LAST_DAMAGE_PLAYER
    public static final LootContextParam<Player> f_81456_ = create("last_damage_player");
    // DAMAGE_SOURCE
    public static final LootContextParam<DamageSource> f_81457_ = create("damage_source");
    // KILLER_ENTITY
    public static final LootContextParam<Entity> f_81458_ = create("killer_entity");
    // ORIGIN
    public static final LootContextParam<Vec3> f_81460_ = create("origin");

    private static <T> LootContextParam<T> create(String id) {
        return new LootContextParam<>(new ResourceLocation(id));
    }
}
