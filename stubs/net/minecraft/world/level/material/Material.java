// Stand-in for Minecraft 1.19.2's Material: the physical kind of a block (solid, replaceable, ...).
package net.minecraft.world.level.material;

public final class Material {
    // AIR
    public static final Material f_76296_ = new Material("air", false, false, true, false);
    // STONE
    public static final Material f_76278_ = new Material("stone", true, true, false, false);
    // METAL
    public static final Material f_76279_ = new Material("metal", true, true, false, false);
    // HEAVY_METAL
    public static final Material f_76281_ = new Material("heavy_metal", true, true, false, false);
    // FIRE
    public static final Material f_76309_ = new Material("fire", false, false, true, false);
    // WATER
    public static final Material f_76305_ = new Material("water", false, false, true, true);

    private final String name;
    private final boolean solid;
    private final boolean solidBlocking;
    private final boolean replaceable;
    private final boolean liquid;

    /**
     * The stub takes only a name and four flags, while vanilla's constructor takes a map colour,
     * motion blocking, flammability and push reaction, and no name.
     */
    public Material(String name, boolean solid, boolean solidBlocking, boolean replaceable, boolean liquid) {
        this.name = name;
        this.solid = solid;
        this.solidBlocking = solidBlocking;
        this.replaceable = replaceable;
        this.liquid = liquid;
    }

    // isReplaceable
    public boolean m_76336_() {
        return replaceable;
    }

    // isSolidBlocking
    public boolean m_76337_() {
        return solidBlocking;
    }

    @Override
    public String toString() {
        return "Material{" + name + "}";
    }
}
