// Stand-in for Tensura ITensuraEffectsCapability: severance (lost max health), its timer, and each effect's source.
package com.github.manasmods.tensura.capability.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import javax.annotation.Nullable;

public interface ITensuraEffectsCapability {
    float getSeveranceAmount();

    void setSeveranceAmount(double amount);

    int getSeveranceRemoveSec();

    void setSeveranceRemoveSec(int seconds);

    @Nullable
    LivingEntity getEffectSource(MobEffect effect);

    void setEffectSource(MobEffect effect, @Nullable LivingEntity source);
}
