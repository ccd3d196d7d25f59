// Stand-in for Mojang's VertexConsumer (1.19.2): a vertex sink (appears only in renderer signatures).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
