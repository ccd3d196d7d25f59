// Stand-in for Minecraft 1.19.2 EntityDataSerializer: names the value type of a synched entity field.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
