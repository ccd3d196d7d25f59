// Stand-in for Tensura's MagicInterferenceEffect: a harmful effect that stops flight of players who may not keep flying.
package com.github.manasmods.tensura.effect.skill.debuff;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class MagicInterferenceEffect extends SkillMobEffect {
    public MagicInterferenceEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    public MagicInterferenceEffect() {
        this(MobEffectCategory.HARMFUL, 0x5B3A8C);
    }

    /** Only creative and spectator players keep flying under interference (a mixin target). */
    public static boolean canStillFly(Player player) {
        return player.m_7500_() || player.m_5833_(); // isCreative || isSpectator
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
        if (entity instanceof Player player && !canStillFly(player) && player.m_150110_().f_35935_) { // abilities.flying
            player.m_150110_().f_35935_ = false;
            player.m_150110_().f_35936_ = false; // mayfly
            player.m_6885_(); // onUpdateAbilities
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) { // isDurationEffectTick
        return true;
    }
}
