// Stand-in for Minecraft 1.19.2's FireBlock: plain fire (it does not spread or burn out here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class FireBlock extends BaseFireBlock {
    public FireBlock(BlockBehaviour.Properties properties) {
        super(properties, 1.0F);
    }
}
