// Stand-in for Minecraft 1.19.2's Attributes: the vanilla attributes with their defaults and ranges.
// Stand-in choice: max health, attack damage, armour and toughness have lifted caps (vanilla: 1024, 2048, 30, 20),
// as the Tensura setup the project runs in has them: its races give up to 15 000 health and its armour skills up
// to 125 armour. The damage formula still caps armour's reduction at 80 %.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** Stand-in: the upper bound of the lifted attributes. */
    private static final double LIFTED_MAX = 1.0E9;

    public static final Attribute f_22276_ = new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, LIFTED_MAX).m_22084_(true); // MAX_HEALTH
    public static final Attribute f_22277_ = new RangedAttribute("attribute.name.generic.follow_range", 32.0, 0.0, 2048.0); // FOLLOW_RANGE
    public static final Attribute f_22278_ = new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0); // KNOCKBACK_RESISTANCE
    public static final Attribute f_22279_ = new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0).m_22084_(true); // MOVEMENT_SPEED
    public static final Attribute f_22280_ = new RangedAttribute("attribute.name.generic.flying_speed", 0.4, 0.0, 1024.0).m_22084_(true); // FLYING_SPEED
    public static final Attribute f_22281_ = new RangedAttribute("attribute.name.generic.attack_damage", 2.0, 0.0, LIFTED_MAX); // ATTACK_DAMAGE
    public static final Attribute f_22282_ = new RangedAttribute("attribute.name.generic.attack_knockback", 0.0, 0.0, 5.0); // ATTACK_KNOCKBACK
    public static final Attribute f_22283_ = new RangedAttribute("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0).m_22084_(true); // ATTACK_SPEED
    public static final Attribute f_22284_ = new RangedAttribute("attribute.name.generic.armor", 0.0, 0.0, LIFTED_MAX).m_22084_(true); // ARMOR
    public static final Attribute f_22285_ = new RangedAttribute("attribute.name.generic.armor_toughness", 0.0, 0.0, LIFTED_MAX).m_22084_(true); // ARMOR_TOUGHNESS
    public static final Attribute f_22286_ = new RangedAttribute("attribute.name.generic.luck", 0.0, -1024.0, 1024.0).m_22084_(true); // LUCK
    public static final Attribute f_22287_ = new RangedAttribute("zombie.spawn_reinforcements", 0.0, 0.0, 1.0); // SPAWN_REINFORCEMENTS_CHANCE
    public static final Attribute f_22288_ = new RangedAttribute("attribute.name.horse.jump_strength", 0.7, 0.0, 2.0).m_22084_(true); // JUMP_STRENGTH
}
