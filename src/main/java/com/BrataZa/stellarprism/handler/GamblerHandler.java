/*
 * While a player has the Gambler unique skill and its tag has trackingCooldown set to true, each
 * living tick compares the skill's cooldown with a threshold of 180, or 150 once mastered. Above
 * the threshold it spawns a gambler mist around the player every tick with range 15 and block mode
 * 1, and plays a sound when the cooldown has dropped since the previous tick. At or below the
 * threshold it sets diceRoll to 1 and clears trackingCooldown; this handler only ever clears that
 * flag. The cooldown is saved as lastCooldown each tick for the drop comparison.
 */
package com.BrataZa.stellarprism.handler;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellarprism", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GamblerHandler {

    @SubscribeEvent
    public static void onGamblerTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        Level level = player.f_19853_;
        if (level.m_5776_()) return;

        Optional<ManasSkillInstance> gamblerInstance = SkillAPI.getSkillsFrom(player)
                .getSkill(StellarUniqueSkills.Gambler.get());

        if (gamblerInstance.isEmpty()) return;
        ManasSkillInstance instance = gamblerInstance.get();
        CompoundTag tag = instance.getOrCreateTag();

        // Both the presence check and the boolean must hold; a missing key or a false value skips
        // the whole tick, including the lastCooldown update.
        if (!tag.m_128441_("trackingCooldown") || !tag.m_128471_("trackingCooldown")) {
            return;
        }

        int cd = instance.getCoolDown();
        int lastCD = tag.m_128451_("lastCooldown");

        boolean mastered = instance.isMastered(player);
        // Example: with a cooldown of 170, an unmastered skill (threshold 180) stops tracking,
        // while a mastered one (threshold 150) still spawns mist.
        int baseCD = mastered ? 150 : 180;

        if (cd > baseCD) {
            // range and blockMode are written to the tag and read back for the call, so these
            // stored values are what the mist receives; both are overwritten every tick.
            tag.m_128347_("range", 15.0);
            tag.m_128405_("blockMode", 1);

            Skill gamblerSkill = (Skill) StellarUniqueSkills.Gambler.get();
            BreathEntity.spawnPredationMist(
                    StellarEntities.GAMBLER_MIST.get(),
                    player,
                    instance,
                    gamblerSkill.magiculeCost(player, instance),
                    (float) tag.m_128459_("range"),
                    tag.m_128451_("blockMode"),
                    true
            );
        
            // Example: a lastCooldown of 200 with a current 199 plays the sound, while an
            // unchanged 199 does not.
            if (cd < lastCD) {
                player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12558_,
                    SoundSource.PLAYERS, 1f, 1f);
            }
        }
        
        // This is not an else: the two tests split exactly at baseCD, so a cooldown equal to
        // baseCD ends tracking without spawning mist.
        if (cd <= baseCD) {
            tag.m_128405_("diceRoll", 1);
            tag.m_128379_("trackingCooldown", false);
            instance.markDirty();
        }

        // Stored after both branches so that the next tick's drop check compares against this
        // tick's cooldown.
        tag.m_128405_("lastCooldown", cd);
        instance.markDirty();
    }
}
