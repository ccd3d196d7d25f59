// Stand-in for Forge 1.19.2's PacketDistributor: names who a packet goes to; with(...) makes the target.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, input.get());
    }

    public String name() {
        return name;
    }

    /** Where one packet goes: the distributor and its argument (a player, an entity, or none). */
    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object target;

        PacketTarget(PacketDistributor<?> distributor, Object target) {
            this.distributor = distributor;
            this.target = target;
        }

        public Object getTarget() {
            return target;
        }

        @Override
        public String toString() {
            return distributor.name + "(" + target + ")";
        }
    }
}
