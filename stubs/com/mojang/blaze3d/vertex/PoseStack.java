// Stand-in for Mojang's PoseStack (1.19.2): the render transform stack (appears only in renderer signatures).
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public PoseStack() {}
}
