/*
 * A unique skill with two modes that share state in the skill instance's NBT tag. Mode 1 chooses a
 * skill category: scrolling cycles it and holding shows it. When the owner is killed by a living
 * entity, onDeath copies one random learned skill of that category from the killer. Mode 2 uses a
 * "Clockwork" flag: the first press saves health, magicule, aura, spiritual health, position and
 * dimension, and the next press restores them and teleports back. On death, a saved snapshot
 * cancels the death and restores it, unless the killer has one of two exempting skills.
 */
package com.BrataZa.stellarprism.ability.skill.unique.commision;

import com.BrataZa.stellarprism.registry.skill.StellarUniqueSkills;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;

import io.github.Memoires.trmysticism.registry.skill.UltimateSkills;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class Dirge extends Skill {
    public Dirge() {
        super(SkillType.UNIQUE);
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Mode count returned by modes(); nextMode and getModeName only handle modes 1 and 2, so
     * changing this needs matching changes there.
     */
    private final int numModes = 2;

    public int getMaxMastery() {
        return 4050;
    }

    public int modes() {
        return numModes;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("stellarprism", "textures/skill/unique/dirge.png");
    }

    /**
     * Cycles between the two modes in either direction: forward 1→2 and 2→1, reverse 2→1 and 1→2.
     */
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        return reverse ?
                instance.getMode() == 1 ? 2 : instance.getMode() - 1 :
                instance.getMode() == 2 ? 1 : instance.getMode() + 1;
    }

    public Component getModeName(int mode) {
        MutableComponent component = switch (mode) {
            case 1 -> Component.m_237115_("stellarprism.skill.mode.dirge.you");
            case 2 -> Component.m_237115_("stellarprism.skill.mode.dirge.watch");
            // Any mode other than 1 or 2 gets an empty name.
            default -> Component.m_237119_();
        };
        return component;
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        Level level = entity.m_9236_();
        CompoundTag tag = instance.getOrCreateTag();

        // Sets default values the first time the skill is used. Index 4 is "Random" in both of
        // onScroll's lists, so the stored index and name agree.
        if (!tag.m_128441_("skilltype")) {
            tag.m_128405_("skilltypeIndex", 4);
            tag.m_128359_("skilltype", "Random");
            instance.markDirty();
        }

        // The snapshot save or restore runs only in mode 2 and only when SkillHelper.outOfMagicule
        // returns false.
        if (!SkillHelper.outOfMagicule(entity, instance) && instance.getMode() == 2) {
            watch(instance, entity, level);
        }
    }

    /**
     * Only mode 1 reacts to scrolling; it changes the category stored under "skilltype" that
     * canCopy later reads during onDeath.
     */
    public void onScroll(ManasSkillInstance instance, LivingEntity living, double delta) {
        if (instance.getMode() == 1) {
            CompoundTag tag = instance.getOrCreateTag();

            if (!tag.m_128441_("skilltype")) {
                tag.m_128405_("skilltypeIndex", 4);
                tag.m_128359_("skilltype", "Random");
            }

            // "Uniques" is offered only once the skill is mastered, which makes the list six
            // entries long instead of five.
            List<String> skilltypes = instance.isMastered(living) ?
                    Arrays.asList("Resistance", "Common", "Intrinsic", "Extra", "Random", "Uniques") :
                    Arrays.asList("Resistance", "Common", "Intrinsic", "Extra", "Random");

            int currentIndex = tag.m_128451_("skilltypeIndex");

            // The delta is truncated to an int, so a fractional scroll such as 0.5 becomes 0 and
            // nothing changes.
            int newIndex = currentIndex + (int) delta;
            // The index wraps to the opposite end instead of being taken modulo the list size.
            // From index 4 in the five-entry list, +1 gives 5, which is >= 5, so it becomes 0
            // ("Resistance"). From 0, -1 becomes 4. A jump of +2 from 4 also lands on 0, not 1.
            if (newIndex >= skilltypes.size()) {
                newIndex = 0;
            } else if (newIndex < 0) {
                newIndex = skilltypes.size() - 1;
            }

            // The tag is updated, marked dirty and announced only on a real change, so a scroll
            // that truncates to 0 does nothing.
            if (currentIndex != newIndex) {
                String newType = skilltypes.get(newIndex);

                tag.m_128405_("skilltypeIndex", newIndex);
                tag.m_128359_("skilltype", newType);
                instance.markDirty();

                if (living instanceof Player player) {
                    // The second argument true sends the message to the action bar rather than to
                    // chat.
                    player.m_5661_(Component.m_237110_("stellarprism.skill.type_switch", newType).m_130940_(ChatFormatting.YELLOW), true);
                }
            }
        }
    }

    /**
     * In mode 1, holding shows the current category and returns true. In mode 2 it returns false
     * and does nothing.
     */
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (instance.getMode() == 1) {
            CompoundTag tag = instance.getTag();
            // getTag may return null before the skill was ever pressed or scrolled; an empty name
            // is shown then.
            String currentSkillType = tag != null ? tag.m_128461_("skilltype") : "";

            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237110_("stellarprism.skill.mode.dirge.justlikeyou.current_skill", currentSkillType)
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
            }

            return true;
        }

        return false;
    }

    public void watch(ManasSkillInstance instance, LivingEntity entity, Level level) {
        SkillAPI.getSkillsFrom(entity);

        // Only players can save or restore a snapshot; other entities are ignored. The "Clockwork"
        // flag tells which half of the toggle runs next.
        if (entity instanceof Player player) {
            CompoundTag tag = instance.getOrCreateTag();

            if (tag.m_128471_("Clockwork")) {//прокрутить назад

                // Sneaking while a snapshot exists discards it without restoring anything and
                // without a cooldown.
                if (player.m_6144_()) {
                    player.m_5661_(Component.m_237115_("stellarprism.skill.mode.dirge.cancel").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY)), false);
                    tag.m_128379_("Clockwork", false);
                } else {

                    ArrayList<Object> stats = readStatsFromTag(tag);
                    restoreStats(player, stats);

                    BlockPos position = readLocationFromTag(tag);
                    ResourceKey<Level> dimension = readLevelFromTag(tag);

                    // A cross-dimension restore needs SkillHelper.moveAcrossDimensionTo. If the
                    // saved dimension cannot be found on the server, the player's stats are still
                    // restored but the player is not moved.
                    if (!player.f_19853_.m_46472_().equals(dimension)) {
                        ServerLevel targetLevel = player.m_20194_().m_129880_(dimension);
                        if (targetLevel != null) {
                            SkillHelper.moveAcrossDimensionTo(entity, position.m_123341_(), position.m_123342_(), position.m_123343_(), 1, 1, targetLevel);
                        }
                    } else {
                        player.m_6021_(position.m_123341_(), position.m_123342_(), position.m_123343_());
                    }

                    player.m_5661_(Component.m_237115_("stellarprism.skill.mode.dirge.restore").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);

                    instance.setCoolDown(600);//30s cooldown

                    // Clearing the flag makes the next press take a new snapshot.
                    tag.m_128379_("Clockwork", false);
                }
            } else {//запечатлить

                // createSave returns four values for a player, which is what writeStatsToTag reads
                // by index.
                ArrayList<Object> stats = createSave(instance, entity);
                writeStatsToTag(tag, stats, player);
                tag.m_128379_("Clockwork", true);

                player.m_5661_(Component.m_237115_("stellarprism.skill.mode.dirge.create").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);
            }
        }
    }

    /**
     * Two stages run in order: the killer's skill is copied first, then the snapshot death save
     * runs. A killer with SUSANOO or Onyx still loses a skill to the copy but blocks the death
     * save.
     */
    public void onDeath(ManasSkillInstance instance, LivingDeathEvent event) {
        CompoundTag tag = instance.getOrCreateTag();
        LivingEntity entity = event.getEntity();
        Entity source = event.getSource().m_7639_();

        // Repeats the default setup from onPressed so canCopy has a category even if the skill was
        // never pressed.
        if (!tag.m_128441_("skilltype")) {
            tag.m_128405_("skilltypeIndex", 4);
            tag.m_128359_("skilltype", "Random");
            instance.markDirty();
        }

        // Only a living killer can be copied from; environmental deaths skip straight to the
        // death-save check.
        if (source instanceof LivingEntity attacker) {
            List<ManasSkillInstance> attackerSkills = SkillAPI.getSkillsFrom(attacker).getLearnedSkills().stream()
                    .filter(skillInstance -> canCopy(instance, skillInstance))
                    .toList();

            // A mastery point is added whenever the killer has at least one copyable skill, even
            // if learnSkill then fails.
            if (!attackerSkills.isEmpty()) {
                addMasteryPoint(instance, entity);

                // One candidate is picked uniformly with the killer's random source. For example,
                // with 3 matching skills an index from 0 to 2 is drawn.
                ManasSkillInstance skillInstance = attackerSkills.get(attacker.m_217043_().m_188503_(attackerSkills.size()));
                ManasSkill skill = skillInstance.getSkill();

                // The copied skill gets this instance's remove time. The message and sound only
                // happen if learnSkill reports success.
                if (skill != null && SkillUtils.learnSkill(entity, skill, instance.getRemoveTime())) {
                    if (entity instanceof Player player) {
                        player.m_5661_(Component.m_237110_("tensura.skill.acquire", skill.getName())
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_12317_, SoundSource.PLAYERS, 1F, 1F);
                }
            }
        }

        if (SkillUtils.hasSkill(event.getSource().m_7639_(), UltimateSkills.SUSANOO.get())
                || SkillUtils.hasSkill(event.getSource().m_7639_(), StellarUniqueSkills.Onyx.get())) {
            return;
        }

        // Only players with a stored snapshot are saved from death; without one the death goes
        // ahead normally.
        if (entity instanceof Player player) {//Clockwork death save
            if (tag.m_128471_("Clockwork")) {//вернуть на сохранение смерти

                // Cancelling the death event is what keeps the player alive; everything below only
                // resets state.
                event.setCanceled(true);

                // Clears status effects and sets 60 ticks of invulnerability so the player is not
                // hit again the moment they respawn at the saved spot.
                player.m_21219_();
                player.f_19802_ = 60;//prevent 0 invo frame

                ArrayList<Object> stats = readStatsFromTag(tag);
                restoreStats(player, stats);

                BlockPos position = readLocationFromTag(tag);
                ResourceKey<Level> dimension = readLevelFromTag(tag);

                ServerLevel targetLevel = player.m_20194_().m_129880_(dimension);
                // Unlike watch, a missing target dimension falls back to a teleport in the current
                // level, to the saved coordinates.
                if (targetLevel != null && !player.f_19853_.m_46472_().equals(dimension)) {
                    SkillHelper.moveAcrossDimensionTo(player, position.m_123341_(), position.m_123342_(), position.m_123343_(), 1, 1, targetLevel);
                } else {
                    player.m_6021_(position.m_123341_(), position.m_123342_(), position.m_123343_());
                }

                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11757_, SoundSource.PLAYERS, 1F, 1F);

                player.m_5661_(Component.m_237115_("stellarprism.skill.mode.dirge.death").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);

                // The death save clears the flag, so the player must take a new snapshot before it
                // can save them again.
                instance.setCoolDown(1200);//60s cooldown

                tag.m_128379_("Clockwork", false);
            }
        }
    }

    /**
     * Reads, and may write, the "skilltype" key on Dirge's own instance, and tests the candidate
     * instance against that type.
     */
    public boolean canCopy(ManasSkillInstance dirge, ManasSkillInstance instance) {
        // Temporary skills and skills with negative mastery are never copied, whatever category is
        // selected.
        if (instance.isTemporarySkill() || instance.getMastery() < 0) return false;

        CompoundTag tag = dirge.getOrCreateTag();
        String currentSkillType = tag.m_128461_("skilltype");

        // A missing or empty category is treated as "Random" and written back so later calls see
        // it.
        if (currentSkillType == null || currentSkillType.isEmpty()) {
            currentSkillType = "Random";
            tag.m_128359_("skilltype", currentSkillType);
            dirge.markDirty();
        }

        return switch (currentSkillType) {
            case "Resistance" -> copyResistance(instance);
            case "Intrinsic" -> copyIntrinsic(instance);
            case "Common" -> copyCommon(instance);
            case "Extra" -> copyExtra(instance);
            // "Uniques" is the name onScroll writes and "Unique" is accepted as well. Any other
            // string copies nothing.
            case "Unique" -> copyUnique(instance);
            case "Uniques" -> copyUnique(instance);
            case "Random" -> copyRandom(instance);
            default -> false;
        };
    }

    private boolean copyResistance(ManasSkillInstance instance) {
        return instance.getSkill() instanceof Skill skill && skill.getType() == SkillType.RESISTANCE;
    }

    private boolean copyIntrinsic(ManasSkillInstance instance) {
        return instance.getSkill() instanceof Skill skill && skill.getType() == SkillType.INTRINSIC;
    }

    private boolean copyCommon(ManasSkillInstance instance) {
        return instance.getSkill() instanceof Skill skill && skill.getType() == SkillType.COMMON;
    }

    private boolean copyExtra(ManasSkillInstance instance) {
        return instance.getSkill() instanceof Skill skill && skill.getType() == SkillType.EXTRA;
    }

    private boolean copyUnique(ManasSkillInstance instance) {
        return instance.getSkill() instanceof Skill skill && skill.getType() == SkillType.UNIQUE;
    }

    /**
     * Accepts the five types the other copy methods test one by one, so "Random" can copy unique
     * skills even before the skill is mastered. Types outside these five, or skills that are not
     * Skill, are rejected.
     */
    private boolean copyRandom(ManasSkillInstance instance) {
        if (instance.getSkill() instanceof Skill skill) {
            SkillType type = skill.getType();

            return EnumSet.of(SkillType.UNIQUE, SkillType.EXTRA, SkillType.RESISTANCE, SkillType.COMMON, SkillType.INTRINSIC).contains(type);
        }
        return false;
    }

    /**
     * The list order is fixed: Float health, then Double magicule, aura and spiritual health.
     * restoreStats and writeStatsToTag depend on this by index and cast.
     */
    private ArrayList<Object> createSave(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            float currentHealth = player.m_21223_();
            double currentMP = TensuraPlayerCapability.getMagicule(player);
            double currentAP = TensuraPlayerCapability.getAura(player);
            double currentSHP = TensuraEPCapability.getSpiritualHealth(player);

            ArrayList<Object> stats = new ArrayList<>();
            stats.add(currentHealth);
            stats.add(currentMP);
            stats.add(currentAP);
            stats.add(currentSHP);
            return stats;
        }
        return new ArrayList<>();
    }

    private void restoreStats(Player player, ArrayList<Object> stats) {
        // The size check skips any list that is not exactly four values. readStatsFromTag always
        // returns four, so a stored snapshot is always applied.
        if (stats.size() == 4) {
            player.m_21153_((Float) stats.get(0));
            TensuraPlayerCapability.setMagicule(player, (Double) stats.get(1));
            TensuraPlayerCapability.setAura(player, (Double) stats.get(2));
            TensuraEPCapability.setSpiritualHealth(player, (Double) stats.get(3));
        }
    }

    /**
     * Saves the four stats together with exact position doubles and the dimension id string, so a
     * restore can cross dimensions.
     */
    private void writeStatsToTag(CompoundTag tag, ArrayList<Object> stats, Player player) {
        tag.m_128350_("Health", (Float) stats.get(0));
        tag.m_128347_("MP", (Double) stats.get(1));
        tag.m_128347_("AP", (Double) stats.get(2));
        tag.m_128347_("SHP", (Double) stats.get(3));
        tag.m_128347_("PosX", player.m_20185_());
        tag.m_128347_("PosY", player.m_20186_());
        tag.m_128347_("PosZ", player.m_20189_());
        tag.m_128359_("Level", player.f_19853_.m_46472_().m_135782_().toString());
    }

    private ArrayList<Object> readStatsFromTag(CompoundTag tag) {
        ArrayList<Object> stats = new ArrayList<>();
        // Missing keys read back as zero, so these reads assume watch wrote the snapshot before
        // "Clockwork" became true.
        stats.add(tag.m_128457_("Health"));
        stats.add(tag.m_128459_("MP"));
        stats.add(tag.m_128459_("AP"));
        stats.add(tag.m_128459_("SHP"));
        return stats;
    }

    private BlockPos readLocationFromTag(CompoundTag tag) {
        double x = tag.m_128459_("PosX");
        double y = tag.m_128459_("PosY");
        double z = tag.m_128459_("PosZ");
        // The BlockPos constructor floors each coordinate, so teleports land on whole-block
        // coordinates. For example, a saved 10.7, 64.0, -3.2 restores to 10, 64, -4.
        return new BlockPos(x, y, z);
    }

    private ResourceKey<Level> readLevelFromTag(CompoundTag tag) {
        String levelName = tag.m_128461_("Level");
        // Rebuilds the dimension key from the string that writeStatsToTag stored, for lookup
        // through the server's levels.
        return ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(levelName));
    }
}
