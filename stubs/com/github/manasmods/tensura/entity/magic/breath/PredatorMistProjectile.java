// Stand-in for Tensura's PredatorMistProjectile: a devouring mist (a breath) whose hits plunder skills, EP and items for
// its owner. Its parts are spread along its length, one every 2 blocks.
package com.github.manasmods.tensura.entity.magic.breath;

import java.util.ArrayList;
import java.util.List;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.ISpatialStorage;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.event.SkillPlunderEvent;
import com.github.manasmods.tensura.menu.container.SpatialStorageContainer;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

public abstract class PredatorMistProjectile extends BreathEntity {
    public static final String MAGICULE_STORAGE = "MagiculeStorage";
    public static final String SPATIAL_STORAGE = "SpatialStorage";
    protected final List<BreathPart> parts = new ArrayList<>();
    protected boolean consumeProjectile;
    protected int blockMode;

    protected PredatorMistProjectile(EntityType<? extends PredatorMistProjectile> type, Level level) {
        super(type, level);
    }

    public void setConsumeProjectile(boolean consumeProjectile) { this.consumeProjectile = consumeProjectile; }
    public boolean isConsumeProjectile() { return consumeProjectile; }
    public void setBlockMode(int blockMode) { this.blockMode = blockMode; }

    @Override
    public void setLength(double length) {
        if (length == this.length && !parts.isEmpty()) return;
        super.setLength(length);
        parts.clear();
        for (double d = 1.0; d <= length; d += 2.0) {
            parts.add(new BreathPart(this, d));
        }
    }

    @Override
    public void m_8119_() { // tick: parts follow the owner's look before the breath hits
        Entity owner = this.m_37282_();
        if (owner != null) {
            Vec3 start = owner.m_146892_();
            Vec3 look = owner.m_20154_().m_82541_();
            for (BreathPart part : parts) {
                part.m_146884_(start.m_82549_(look.m_82490_(part.offset)));
            }
        }
        super.m_8119_();
    }

    /** A devoured projectile is gone. */
    public void devourProjectile(Projectile projectile) {
        projectile.m_146870_(); // discard
    }

    /** Skills that can be taken: learned (mastery >= 0) and not temporary. */
    public boolean canDevour(ManasSkillInstance instance) {
        return !instance.isTemporarySkill() && instance.getMastery() >= 0;
    }

    /** The owner tries to take the skill (a SkillPlunderEvent first; a cancelled one takes nothing). */
    protected boolean plunder(LivingEntity target, LivingEntity owner, ManasSkill skill) {
        SkillPlunderEvent event = new SkillPlunderEvent(target, owner, false, skill);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        boolean learned = SkillUtils.learnSkill(owner, event.getSkill());
        if (learned && owner instanceof Player player) {
            player.m_5661_(Component.m_237110_("tensura.skill.acquire", event.getSkill().getName())
                    .m_130940_(ChatFormatting.GOLD), false); // displayClientMessage
        }
        return learned;
    }

    protected List<ManasSkillInstance> devourable(LivingEntity target) {
        List<ManasSkillInstance> list = new ArrayList<>();
        for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(target).getLearnedSkills()) {
            if (canDevour(instance)) list.add(instance);
        }
        return list;
    }

    /** Takes one random devourable skill of the target. */
    protected void devourRandomSkill(LivingEntity target, LivingEntity owner) {
        if (target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) return;
        List<ManasSkillInstance> pool = devourable(target);
        if (pool.isEmpty()) return;
        plunder(target, owner, pool.get(target.m_217043_().m_188503_(pool.size())).getSkill());
    }

    /** Takes every devourable skill of the target. */
    protected void devourAllSkills(LivingEntity target, LivingEntity owner) {
        if (target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_SKILL_PLUNDER)) return;
        for (ManasSkillInstance instance : devourable(target)) {
            plunder(target, owner, instance.getSkill());
        }
    }

    /** The target's EP gain for the owner: amountToMax of it raises the owner's max MP, the rest is stored. */
    protected void devourEP(LivingEntity target, LivingEntity owner, float amountToMax) {
        if (target.m_6095_().m_204039_(TensuraTags.EntityTypes.NO_EP_PLUNDER)) return;
        double ep = SkillUtils.getEPGain(target, owner);
        if (ep <= 0.0) return;
        SkillHelper.gainMaxMP(owner, ep * amountToMax);
        saveMagiculeIntoStorage(owner, ep * (1.0F - amountToMax));
        TensuraEPCapability.setSkippingEPDrop(target, true);
    }

    /** Stores the item in the skill's spatial storage; true if all of it fit. */
    public boolean addItemToSpatialStorage(Player player, ItemStack stack) {
        if (skill == null || !(skill.getSkill() instanceof ISpatialStorage storage) || stack.m_41619_()) return false;
        SpatialStorageContainer container = storage.getSpatialStorage(skill);
        ItemStack left = container.m_19173_(stack.m_41777_()); // addItem(copy)
        if (!left.m_41619_()) return false;
        skill.getOrCreateTag().m_128365_(SPATIAL_STORAGE, container.m_7927_()); // put(createTag)
        skill.markDirty();
        return true;
    }

    /** Adds magicule to the skill's storage (instance tag "MagiculeStorage"). */
    public void saveMagiculeIntoStorage(LivingEntity owner, double amount) {
        if (skill == null || amount <= 0.0) return;
        CompoundTag tag = skill.getOrCreateTag();
        tag.m_128347_(MAGICULE_STORAGE, tag.m_128459_(MAGICULE_STORAGE) + amount); // putDouble
        skill.markDirty();
    }
}
