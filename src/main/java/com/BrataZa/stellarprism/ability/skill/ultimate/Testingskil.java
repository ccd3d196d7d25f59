/*
 * Defines a toggleable ultimate skill whose one combat effect is in onDamageEntity. There, a
 * physical hit the owner lands is cancelled and dealt again at the same amount through a
 * corruption elemental source. Ticking follows the toggle, and ten modes cycle in a ring, with
 * only modes 1 and 2 given their own names.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.jetbrains.annotations.NotNull;

public class Testingskil extends Skill {
    public Testingskil() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isToggled();
    }

    /**
     * Top of the mode ring shared by modes() and nextMode; modes run from 1 to 10.
     */
    private final int numModes = 10;

    @Override
    public int modes() {
        return numModes;
    }

    @Override

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/test.png");
    }

    @Override
    public Component getModeName(int curMode) {
        MutableComponent name;
        switch (curMode) {
            case 1 -> name = Component.m_237115_("stellarprism.skill.mode.test.soul");
            case 2 -> name = Component.m_237115_("stellarprism.skill.mode.test.time");
            // Modes 3 to 10 fall here and get an empty component.
            default -> name = Component.m_237119_();
        }
        return name;
    }

    @Override
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            // Wraps at both ends: going back from 1 gives 10, going forward from 10 gives 1, and
            // every other step moves by one.
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }


    @Override
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {

    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_9236_();
        instance.getOrCreateTag();
        instance.getMode();
    }

    @Override
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        LivingEntity target = e.getEntity();
        // Converts the hit only when the source counts as physical and SkillHelper.outOfMagicule
        // returns false for the 1000 figure. Otherwise the event goes on unchanged.
        if (DamageSourceHelper.isPhysicalAttack(e.getSource()) && !SkillHelper.outOfMagicule(living, 1000D)) {
            DamageSource damagesource = TensuraDamageSources.indirectElementalAttack("stellarprism.corruption", living, living, false);
            // f_19802_ on the target is zeroed just before m_6469_ applies the new source. The
            // original event is also cancelled, so the amount taken from e.getAmount() is routed
            // through the corruption source instead of the physical one.
            target.f_19802_ = 0;
            e.setCanceled(true);
            target.m_6469_(damagesource, e.getAmount());
        }
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
    }
}
