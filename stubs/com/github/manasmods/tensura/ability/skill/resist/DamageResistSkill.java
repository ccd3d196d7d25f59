// Stand-in for Tensura's concrete resistance skills: a ResistSkill that resists the sources a test picks out.
package com.github.manasmods.tensura.ability.skill.resist;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.world.damagesource.DamageSource;

import javax.annotation.Nullable;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class DamageResistSkill extends ResistSkill {
    private final Predicate<DamageSource> resisted;
    @Nullable
    private final Supplier<? extends ManasSkill> nullificationForm;

    public DamageResistSkill(ResistType type, Predicate<DamageSource> resisted, @Nullable Supplier<? extends ManasSkill> nullificationForm) {
        super(type);
        this.resisted = resisted;
        this.nullificationForm = nullificationForm;
    }

    @Override
    public boolean isDamageResisted(DamageSource damageSource, ManasSkillInstance instance) {
        return resisted.test(damageSource);
    }

    @Nullable
    @Override
    protected ManasSkill getNullificationForm() {
        return nullificationForm == null ? null : nullificationForm.get();
    }
}
