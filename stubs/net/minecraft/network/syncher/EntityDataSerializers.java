// Stand-in for Minecraft 1.19.2 EntityDataSerializers: the value types synched entity fields can have.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    // BYTE
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {};
    // INT
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};
    // FLOAT
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {};
    // STRING
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {};
    // BOOLEAN
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {};
}
