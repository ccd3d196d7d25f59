// Stand-in for Minecraft 1.19.2's Player: inventory and hands, abilities, stats counter, the messages it was
// sent (kept in a list), and a tick wrapped in Forge's PlayerTickEvent START/END.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public final Inventory f_36093_ = new Inventory(this); // inventory
    private final Abilities abilities = new Abilities();
    private final String name;
    private final StatsCounter stats;
    /** Stand-in: every message sent to the player (sendSystemMessage and displayClientMessage), oldest first. */
    public final List<Component> messages = new ArrayList<>();
    /** Stand-in: the sounds played only to this player (playNotifySound), oldest first. */
    public final List<SoundEvent> notifySounds = new ArrayList<>();

    /** Stand-in constructor: a player with the given name in the level. */
    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        this.stats = this.createStatsCounter();
    }

    /** Stand-in hook: the stats counter this player keeps (ServerPlayer gives a ServerStatsCounter). */
    protected StatsCounter createStatsCounter() { return new StatsCounter(); }

    /** Stand-in accessor for the stats counter (LocalPlayer/ServerPlayer expose it under their SRG names). */
    public StatsCounter getStatsCounter() { return stats; }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1F)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    // ---- tick ----
    @Override
    public void m_8119_() { // tick
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_8107_() { // aiStep: the inventory ticks its stacks
        super.m_8107_();
        this.f_36093_.m_36068_();
    }

    @Override
    protected void m_6153_() { ++this.f_20919_; } // tickDeath: players stay in the level

    // ---- identity ----
    @Override
    public Component m_7755_() { return Component.m_237113_(name); } // getName

    // ---- messages & sounds ----
    @Override
    public void m_213846_(Component message) { messages.add(message); } // sendSystemMessage
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); } // displayClientMessage
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { notifySounds.add(sound); } // playNotifySound

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; } // getSoundSource

    // ---- abilities & modes ----
    public Abilities m_150110_() { return abilities; } // getAbilities
    public void m_6885_() { } // onUpdateAbilities
    public boolean m_7500_() { return abilities.f_35937_; } // isCreative
    @Override
    public boolean m_5833_() { return false; } // isSpectator

    @Override
    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return super.m_6673_(source) || (abilities.f_35934_ && !source.m_19378_());
    }

    // ---- inventory & hands ----
    public Inventory m_150109_() { return f_36093_; } // getInventory
    public boolean m_36356_(ItemStack stack) { return f_36093_.m_36054_(stack); } // addItem

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return switch (slot) {
            case MAINHAND -> f_36093_.m_36056_();
            case OFFHAND -> f_36093_.f_35976_.get(0);
            default -> f_36093_.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        switch (slot) {
            case MAINHAND -> f_36093_.f_35974_.set(f_36093_.f_35977_, stack);
            case OFFHAND -> f_36093_.f_35976_.set(0, stack);
            default -> f_36093_.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /** eat: counts the item in ITEM_USED, then eats it as a living entity does. */
    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (stack.m_41614_()) m_36246_(net.minecraft.stats.Stats.f_12982_.m_12902_(stack.m_41720_()));
        return super.m_5584_(level, stack);
    }

    // ---- stats ----
    public void m_36246_(Stat<?> stat) { m_36145_(stat, 1); } // awardStat
    public void m_36145_(Stat<?> stat, int amount) { stats.m_13023_(this, stat, amount); } // awardStat(stat, amount)

    // ---- attack ----
    public void m_5706_(Entity target) { // attack
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        if (!target.m_6469_(DamageSource.m_19344_(this), damage)) return;
        this.m_21335_(target); // setLastHurtMob
        // as vanilla: the victim's and then the attacker's enchantments react to the hit
        if (target instanceof LivingEntity living) net.minecraft.world.item.enchantment.EnchantmentHelper.m_44823_(living, this); // doPostHurtEffects
        net.minecraft.world.item.enchantment.EnchantmentHelper.m_44896_(this, target); // doPostDamageEffects
        ItemStack held = this.m_21205_(); // getMainHandItem: as vanilla, the held item's hurtEnemy runs after a hit
        if (!held.m_41619_() && target instanceof LivingEntity living) held.m_41640_(living, this);
    }
}
