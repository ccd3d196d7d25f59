/*
 * Defines an ultimate skill that, while toggled on, keeps sense effects on its holder, multiplies
 * physical hits and applies a blood-drain effect to whatever it damages. Obtaining it needs 77 or
 * more corruption shard uses plus a RaceUtils.raceEvolution check on the Villain and Usurper
 * unique skills, and learning it while holding Usurper removes Usurper and Villain. Pressing it in
 * mode 1 either lists the holder's afoSkill-tagged skills (when sneaking) or opens AFOMenu with a
 * targeted entity's eligible skills. Mode 2 opens the same menu with the holder's own tagged
 * skills. The target's UUID, the static isPasted flag and a skill id list are written into the
 * menu's opening buffer.
 */
package com.BrataZa.stellarprism.ability.skill.ultimate.mha;

import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.menu.AFOMenu;
import com.BrataZa.stellarprism.registry.StellarItems;
import com.BrataZa.stellarprism.util.RaceUtils;
import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.magic.spiritual.SpiritualMagic;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.entity.human.CloneEntity;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class AllForOne extends Skill {

    /**
     * The ULTIMATE type also matters in onPressed, whose target scan drops every ULTIMATE skill,
     * so a target's ultimates are never listed.
     */
    public AllForOne() {super(SkillType.ULTIMATE);}

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * Ticking runs only while toggled and never for a CloneEntity, so onTick's effect refresh and
     * skill count stop as soon as either condition fails.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return !(entity instanceof CloneEntity) ? instance.isToggled() : false;
    }

    /**
     * Reported through modes(); getModeName names all eight values, while nextMode only steps
     * through 1 to 4.
     */
    private final int numModes = 8;
    public int modes() {
        return numModes;
    }

    public ResourceLocation getSkillIcon() { return new ResourceLocation("stellarprism", "textures/skill/ultimate/alforone.png"); }

    /**
     * Reads a per-item statistic for the corruption shard from the player's stats, then gates on
     * that count; newEP is not consulted.
     */
    public boolean meetEPRequirement(Player entity, double newEP) {
        // Counts how many corruption shards the player has used
        double essence = 0;
        // On the client side the count comes from the local player's stats, on the server side
        // from the server player's; any other player type leaves essence at 0, which fails the
        // check.
        if (entity.f_19853_.f_46443_) {
            if (entity instanceof LocalPlayer) {LocalPlayer localPlayer = (LocalPlayer) entity; essence = localPlayer.m_108630_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));}
        } else if (entity instanceof ServerPlayer) {ServerPlayer serverPlayer = (ServerPlayer) entity; essence = serverPlayer.m_8951_().m_13015_(Stats.f_12982_.m_12902_(StellarItems.CORRUPTION_SHARD.get()));}
        TensuraPlayerCapability.getRace(entity);
        Player player = entity;
        // Example: 76 uses returns false without looking at skills; 77 or more hands Villain and
        // Usurper to RaceUtils.raceEvolution and returns its answer.
        if (essence >= 77) {
            List<TensuraSkill> requiredSkills = List.of((TensuraSkill) UniqueSkills.VILLAIN.get(), (TensuraSkill) UniqueSkills.USURPER.get());
            return RaceUtils.raceEvolution(entity, requiredSkills);
        } else return false;
    }
    public int getMaxMastery() { return 5000; }
    public double getObtainingEpCost() {return 1000000;}

    /**
     * Both senses are added for 200 ticks only when the entity has neither; if it already has one
     * of them, neither is added or refreshed.
     */
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        if (!entity.m_21023_((MobEffect)TensuraMobEffects.HEAT_SENSE.get()) && !entity.m_21023_((MobEffect)TensuraMobEffects.AUDITORY_SENSE.get())) {
            entity.m_7292_(new MobEffectInstance((MobEffect)TensuraMobEffects.HEAT_SENSE.get(), 200, 0, false, false, false));
            entity.m_7292_(new MobEffectInstance((MobEffect)TensuraMobEffects.AUDITORY_SENSE.get(), 200, 0, false, false, false));}
    }

    /**
     * Decides whether a learned skill counts toward uniqueBuffs. Temporary skills and negative
     * mastery are rejected first; a Skill counts only if its type is UNIQUE, and any other
     * ManasSkill counts unless it is SpiritualMagic. Example: a permanent UNIQUE skill with
     * mastery 0 counts, an EXTRA-type Skill does not.
     */
    public boolean canUnique(ManasSkillInstance instance) {
        if (instance.isTemporarySkill())
            return false;
        if (instance.getMastery() < 0)
            return false;
        ManasSkill skill = instance.getSkill();
        if (skill instanceof Skill) {
            Skill tensuraSkill = (Skill) skill;
            return tensuraSkill.getType().equals(SkillType.UNIQUE);
        }
        return !(skill instanceof SpiritualMagic);
    }

    /**
     * Overwritten on each tick with the number of learned skills accepted by canUnique.
     */
    int uniqueBuffs = 0;
    /**
     * Static, so one value is held for every instance; onPressed sets it to false before the mode
     * 1 menu and true before the mode 2 menu, and writes it as the second buffer value.
     */
    public static boolean isPasted;

    /**
     * Runs every tick while toggled, renewing Presence Sense at amplifier 3 for 200 ticks so it
     * never lapses, then recounting the holder's skills. The cast to Player assumes the holder is
     * a player.
     */
    public void onTick(ManasSkillInstance instance, LivingEntity living) {
        living.m_7292_(new MobEffectInstance((MobEffect)TensuraMobEffects.PRESENCE_SENSE.get(), 200, 3, false, false, false));
        Player player = (Player) living;
        long uniqueCount = SkillAPI.getSkillsFrom(player).getLearnedSkills()
                .stream()
                .filter(this::canUnique)
                .count();
        uniqueBuffs = (int) uniqueCount;
    }

    /**
     * Removes only the two senses added on toggle-on; Presence Sense from onTick is left to run
     * out its remaining ticks.
     */
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        entity.m_21195_((MobEffect)TensuraMobEffects.HEAT_SENSE.get());
        entity.m_21195_((MobEffect)TensuraMobEffects.AUDITORY_SENSE.get());
    }

    /**
     * Negative mastery or a temporary copy of this skill skips the upgrade entirely, so neither
     * prerequisite is taken away.
     */
    public void onLearnSkill(@NotNull ManasSkillInstance instance, @NotNull LivingEntity entity, @NotNull UnlockSkillEvent event) {
        Player player = (Player) entity;
        if (instance.getMastery() < 0)
            return;
        if (instance.isTemporarySkill())
            return;
        Skill previousSkill2 = (Skill) UniqueSkills.USURPER.get();
        Skill previousSkill1 = (Skill) UniqueSkills.VILLAIN.get();
        Skill currentSkill = (Skill) instance.getSkill();
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        // Only Usurper's presence is checked; Villain is forgotten in the same step, and then the
        // upgrade message names both.
        if (storage.getSkill(previousSkill2).isPresent()) {
            storage.forgetSkill(previousSkill2);
            storage.forgetSkill(previousSkill1);
            applyUltimateUpgrade(player, previousSkill2, previousSkill1, currentSkill);
        }
    }
    /**
     * Sends a translatable dark-purple message whose three arguments are, in order, Usurper's,
     * Villain's and this skill's names.
     */
    private void applyUltimateUpgrade(Player player, Skill skill2, Skill skill1, Skill currentSkill) {
        player.m_5661_(Component.m_237110_("stellarprism.skill.afo_upgrade", new Object[] { skill2.getName(), skill1.getName(), currentSkill.getName() }).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_PURPLE)), false);
    }


    // Cycles through modes 1 to 4
    public int nextMode(@NotNull LivingEntity entity, @NotNull TensuraSkillInstance instance, boolean reverse) {
        // Wraps at both ends: forward from 4 gives 1, backward from 1 gives 4, otherwise steps by
        // one, e.g. 2 forward gives 3.
        if (reverse) {
            return instance.getMode() == 1 ? 4 : instance.getMode() - 1;
        }
        return instance.getMode() == 4 ? 1 : instance.getMode() + 1;
    }

    /**
     * Maps each mode number 1 to 8 to its own translation key under
     * stellarprism.skill.mode.alforone.
     */
    @NotNull
    public Component getModeName(int mode) {
        MutableComponent component;
        switch (mode) {
            case 1:
                component = Component.m_237115_("stellarprism.skill.mode.alforone.power");
                return component;
            case 2:
                component = Component.m_237115_("stellarprism.skill.mode.alforone.bestowal");
                return component;
            case 3:
                component = Component.m_237115_("stellarprism.skill.mode.alforone.warping");
                return component;
            case 4:
                component = Component.m_237115_("stellarprism.skill.mode.alforone.control");
                return component;
            case 5:
                component = Component.m_237115_("stellarprism.skill.mode.alforone.forcefield");
                return component;
            case 6:
                component = Component.m_237115_("stellarprism.skill.mode.alforone.recoil");
                return component;
            case 7:
                component = Component.m_237115_("stellarprism.skill.mode.alforone.blood");
                return component;
            case 8:
                component = Component.m_237115_("stellarprism.skill.mode.alforone.combination");
                return component;
            // Any number outside 1 to 8 gets an empty component instead of a key.
            default:
                component = Component.m_237119_();
                return component;
        }
    }

    /**
     * Both effects apply only while isInSlot reports the skill slotted for the attacker.
     */
    public void onDamageEntity(ManasSkillInstance instance, LivingEntity living, LivingHurtEvent e) {
        if (isInSlot(living)) {
            if (DamageSourceHelper.isPhysicalAttack(e.getSource())) {
                // Only physical attacks are scaled, e.g. a 5.0 hit becomes 20.0.
                e.setAmount(e.getAmount() * 4.0F);
            }
        }

        if (isInSlot(living)) {
            LivingEntity target = e.getEntity();
            // Applied on every hit, physical or not, for 240 ticks at amplifier 2, with the target
            // passed as the effect's source.
            target.m_147207_(new MobEffectInstance((MobEffect) StellarEffects.BLOODDRAIN.get(), 240, 2, false, false, false), target);
        }
    }

    /**
     * Only modes 1 and 2 act, and both only for a ServerPlayer; other modes and client-side
     * presses do nothing.
     */
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        instance.getOrCreateTag();

        // Mutable holder for the looked-up target, so the buffer-writing lambdas can reach it
        // through a field.
        class TargetHolder {
            LivingEntity target;
        }
        TargetHolder ref = new TargetHolder();

        switch (instance.getMode()) {

            case 1: {
                if (entity instanceof ServerPlayer) {
                    ServerPlayer serverPlayer = (ServerPlayer) entity;

                    // Looks up the living entity the user is aiming at within 5.0 blocks; null
                    // when none is found.
                    ref.target = (LivingEntity) SkillHelper.getTargetingEntity(LivingEntity.class, entity, 5.0D, 0.2D, false, true);
                    // Sneaking lists the skills already taken
                    if (entity.m_6144_()) {
                        // Gathers ids of the user's learned skills whose tag has a true afoSkill
                        // boolean; skills without the flag read as false and are left out.
                        List<ManasSkillInstance> player = SkillAPI.getSkillsFrom(serverPlayer).getLearnedSkills().stream().toList();
                        ArrayList<ResourceLocation> ls = new ArrayList<>();

                        for(ManasSkillInstance skillInstance : player) {
                            CompoundTag getOrCreateTag = skillInstance.getOrCreateTag();
                            if (getOrCreateTag.m_128471_("afoSkill"))
                                ls.add(skillInstance.getSkillId());
                        }
                        if (!ls.isEmpty()) {
                            if (entity instanceof Player) {
                                Player player2 = (Player) entity;
                                player2.m_5661_(Component.m_237115_("trmysticism.skill.viciel.collection_header")
                                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);
                                for (ResourceLocation skill : ls) {
                                    String namespace = skill.m_135827_();
                                    // Example: an id modid:some_skill becomes the key
                                    // modid.skill.some_skill.
                                    String idPath = namespace + ".skill." + skill.m_135815_();
                                    // The key is built as namespace.skill.path and is translated
                                    // on each player's client in that player's language.
                                    MutableComponent skillName = Component.m_237115_(idPath);
                                    player2.m_5661_(Component.m_237110_("trmysticism.skill.hidden_ruler.collection", new Object[]{skillName})
                                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), false);
                                } }
                        } else if (entity instanceof Player) {
                            Player player2 = (Player) entity;
                            player2.m_5661_(Component.m_237115_("trmysticism.skill.hidden_ruler.collection_empty")
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                        }

                        // Sneaking only prints the list, so no target is needed and no menu opens.
                        return;
                    }
                    if (ref.target != null)
                    {
                        // Marks this menu as the mode 1 kind before the buffer is written.
                        isPasted = false;
                        // Keeps the target's permanent, non-negative-mastery skills except
                        // ULTIMATE ones; skills that are not Skill subclasses pass the type
                        // filter.
                        List<ResourceLocation> playerSkills = SkillAPI.getSkillsFrom(ref.target).getLearnedSkills().stream()
                                .filter(skill -> {
                                    ManasSkill manasSkill = skill.getSkill();
                                    if (manasSkill instanceof Skill)
                                        return ((Skill) manasSkill).getType() != Skill.SkillType.ULTIMATE;
                                    return true;
                                })
                                .filter(skill -> skill.getMastery() >= 0)
                                .filter(skill -> !skill.isTemporarySkill())
                                .sorted(Comparator.comparing(skill -> {
                                    ManasSkill manasSkill = skill.getSkill();
                                    // Sorts by SkillType ordinal and puts non-Skill entries last
                                    // via Integer.MAX_VALUE; ties keep their learned order because
                                    // the sort is stable.
                                    return (manasSkill instanceof Skill) ? ((Skill) manasSkill).getType().ordinal() : Integer.MAX_VALUE;
                                }))
                                .map(learnedSkill -> learnedSkill.getSkill().getRegistryName())
                                .toList();
                        // Local copies captured by the buffer lambda below.
                        LivingEntity finalTarget = ref.target;
                        List<ResourceLocation> finalPlayerSkills = playerSkills;
                        // The buffer is read back when the client builds the menu, so the write
                        // order of UUID, flag and id list must stay in step with that reader.
                        NetworkHooks.openScreen(serverPlayer,
                                new SimpleMenuProvider(AFOMenu::new, Component.m_237119_()),
                                buf -> {
                                    buf.m_130077_(finalTarget.m_20148_());
                                    buf.writeBoolean(isPasted);
                                    buf.m_236828_(finalPlayerSkills, (friendlyBuf, location) -> ((FriendlyByteBuf) friendlyBuf).m_130085_((ResourceLocation) location));
                                });
                        // Plays a sound to the user only once a menu has been opened.
                        serverPlayer.m_6330_(SoundEvents.f_11889_, SoundSource.PLAYERS, 1.0F, 1.0F);

                    } else {
                        // Shown when nothing is targeted within range; no menu opens.
                        serverPlayer.m_5661_(Component.m_237115_("trmysticism.skill.viciel.no_target")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }
                }

                break;
            }

            case 2:
                if (entity instanceof ServerPlayer) {
                    ServerPlayer serverPlayer = (ServerPlayer) entity;
                    ref.target = (LivingEntity)SkillHelper.getTargetingEntity(LivingEntity.class, entity, 5.0D, 0.2D, false, true);
                    // Set before the target check, so it becomes true even when no target is
                    // found.
                    isPasted = true;
                    if (ref.target != null) {
                        // Unlike mode 1, this lists the user's own afoSkill-tagged skills, not the
                        // target's, and sends them even when the list is empty.
                        List<ManasSkillInstance> player = SkillAPI.getSkillsFrom(serverPlayer).getLearnedSkills().stream().toList();
                        ArrayList<ResourceLocation> ls = new ArrayList<>();

                        for(ManasSkillInstance skillInstance : player) {
                            CompoundTag getOrCreateTag = skillInstance.getOrCreateTag();
                            if (getOrCreateTag.m_128471_("afoSkill"))
                                ls.add(skillInstance.getSkillId());
                        }

                        // Same buffer layout as mode 1: target UUID, the now-true flag, then the
                        // id list.
                        NetworkHooks.openScreen(serverPlayer,
                                new SimpleMenuProvider(AFOMenu::new, Component.m_237119_()),
                                buf -> {
                                    buf.m_130077_(ref.target.m_20148_());
                                    buf.writeBoolean(isPasted);
                                    buf.m_236828_(ls, (friendlyBuf, location) -> ((FriendlyByteBuf) friendlyBuf).m_130085_((ResourceLocation) location));
                                });

                        break;
                    } else {
                        serverPlayer.m_5661_(Component.m_237115_("trmysticism.skill.viciel.no_target")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                    }
                }
                break;
        }
    }
}
