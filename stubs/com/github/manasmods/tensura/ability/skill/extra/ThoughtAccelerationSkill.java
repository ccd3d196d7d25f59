// Stand-in for Tensura ThoughtAccelerationSkill: an extra skill whose toggle adds/removes speed modifiers by UUID.
package com.github.manasmods.tensura.ability.skill.extra;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import java.util.UUID;

public class ThoughtAccelerationSkill extends Skill {
    public static final UUID ACCELERATION = UUID.fromString("6a3f0c5e-5c1c-4d1e-9a51-0c0d7b1e2f10");

    public ThoughtAccelerationSkill() {
        super(SkillType.EXTRA);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        onToggle(instance, entity, ACCELERATION, true);
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        onToggle(instance, entity, ACCELERATION, false);
    }

    /** On: +20% movement speed (+40% mastered) and +1 attack speed (+2 mastered) under the UUID; off: removes them. */
    public static void onToggle(ManasSkillInstance instance, LivingEntity entity, UUID uuid, boolean on) {
        boolean mastered = instance.isMastered(entity);
        AttributeInstance movement = entity.m_21051_(Attributes.f_22279_); // getAttribute(MOVEMENT_SPEED)
        AttributeInstance attackSpeed = entity.m_21051_(Attributes.f_22283_); // getAttribute(ATTACK_SPEED)
        if (movement != null) {
            movement.m_22120_(uuid); // removeModifier
            if (on) movement.m_22118_(new AttributeModifier(uuid, "Thought Acceleration",
                    mastered ? 0.4D : 0.2D, AttributeModifier.Operation.MULTIPLY_TOTAL)); // addTransientModifier
        }
        if (attackSpeed != null) {
            attackSpeed.m_22120_(uuid);
            if (on) attackSpeed.m_22118_(new AttributeModifier(uuid, "Thought Acceleration",
                    mastered ? 2.0D : 1.0D, AttributeModifier.Operation.ADDITION));
        }
    }
}
