// Stand-in for Minecraft 1.19.2's Enemy: marker for hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
