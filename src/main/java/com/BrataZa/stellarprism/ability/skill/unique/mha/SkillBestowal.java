/*
 * A single-mode unique skill that passes itself from one player to another. Pressing it aims at a
 * living entity, and if both user and target are players and the target lacks the skill, the
 * target gains 10000 base magicule and the skill while the user forgets it. Toggling on and off
 * runs ThoughtAccelerationSkill's toggle handler with a fixed UUID.
 */
package com.BrataZa.stellarprism.ability.skill.unique.mha;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class SkillBestowal extends Skill {
    /**
     * the super constructor takes in a Skill.SkillType and passes any SkillTypes into it.
     */
    public SkillBestowal() {
        super(SkillType.UNIQUE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    private final int numModes = 1; //Total amount of Modes

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/skill_bestowal.png");
    }
    
    /**
     * One constant UUID goes to both the on and the off call, so both use the same identifier.
     */
    protected static final UUID ACCELERATION = UUID.fromString("4f96b95a-f829-4829-ba77-1d06d78f33cb");

	@Override
	public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
		ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, true);
	}

	@Override
	public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
		ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, false);
	}
    
    @Override
    public Component getModeName(int curMode) {
    	return switch(curMode) {
        	case 1 -> Component.m_237115_("stellarprism.skill.skill_bestowal.mode.bestowal");
            default -> Component.m_237119_();
        };
    }
    
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
    	// A null result, when nothing is targeted, fails the instanceof test on the next line, and
    	// the press then does nothing.
    	LivingEntity target = (LivingEntity)SkillHelper.getTargetingEntity(LivingEntity.class, entity, 5.0D, 0.5D, true, true); 
    	if(entity instanceof Player && target instanceof Player) {
    		// A target that already holds the skill gets no magicule, and the user keeps it.
    		if (!SkillUtils.hasSkill(target, StellarUniqueSkills.SkillBestowal.get())) {
    			TensuraPlayerCapability.getFrom((Player)target).ifPresent((cap) -> {
		    		cap.setBaseMagicule(cap.getBaseMagicule() + 10000, target);
		    		// The target's data is synced and its EP recomputed after the raised magicule
		    		// is set.
		    		TensuraPlayerCapability.sync((Player)target);
		    		TensuraEPCapability.updateEP(target);
		    	});
    			SkillUtils.learnSkill(target, StellarUniqueSkills.SkillBestowal.get());
    			// Forgetting comes after the target learns it, so the skill moves from user to
    			// target rather than being copied.
    			SkillAPI.getSkillsFrom(entity).forgetSkill(StellarUniqueSkills.SkillBestowal.get());
    		}
    	}
    }
}
