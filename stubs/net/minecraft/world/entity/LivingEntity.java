// Stand-in for Minecraft 1.19.2's LivingEntity: health through MAX_HEALTH, attribute map, mob effects that tick,
// expire and remove their modifiers, hurt() posting the Forge attack/hurt/damage/death events, a totem of undying
// in hand, death, hands and equipment whose changes move the stacks' modifiers and post Forge's event.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    private boolean invulnerable;
    protected boolean f_20890_; // dead
    public int f_20919_; // deathTime
    public int f_20916_; // hurtTime
    protected float f_20898_; // lastHurt
    protected int f_20891_; // noActionTime
    private LivingEntity lastHurtByMob;
    private LivingEntity lastHurtMob;
    private DamageSource lastDamageSource;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    public boolean f_20911_; // swinging
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND; // swingingArm

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = this.m_21233_();
    }

    /** createLivingAttributes: the attributes every living entity has. */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); } // getAttribute
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); } // getAttributeValue
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); } // getArmorValue

    // ---- health ----
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    /**
     * Forge posts LivingHealEvent before healing, so a listener can change or cancel the amount;
     * this stub posts no such event and heals directly.
     */
    public void m_5634_(float amount) { // heal
        float h = m_21223_();
        if (h > 0.0F) m_21153_(h + amount);
    }
    public float m_6103_() { return absorptionAmount; } // getAbsorptionAmount
    public void m_7911_(float amount) { this.absorptionAmount = Math.max(0.0F, amount); } // setAbsorptionAmount
    public boolean m_21224_() { return m_21223_() <= 0.0F; } // isDeadOrDying

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; } // isAlive

    public boolean m_6673_(DamageSource source) { return invulnerable && !source.m_19378_(); } // isInvulnerableTo

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); } // addEffect

    public boolean m_147207_(MobEffectInstance instance, Entity source) { // addEffect(instance, source)
        if (!m_7301_(instance)) return false;
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            m_142540_(instance, source);
            return true;
        }
        int oldAmplifier = old.m_19564_();
        if (old.m_19558_(instance)) {
            m_141973_(old, oldAmplifier, source);
            return true;
        }
        return false;
    }

    /**
     * Always true in this stub, whereas vanilla refuses some effects, such as poison and
     * regeneration on undead mobs, and Forge lets a MobEffectEvent.Applicable listener decide.
     */
    public boolean m_7301_(MobEffectInstance instance) { return true; } // canBeAffected

    /** eat: an edible stack gives its food effects (each by its chance) and is used up, unless a creative player eats. */
    public ItemStack m_5584_(Level level, ItemStack stack) {
        if (stack.m_41614_()) {
            if (!level.f_46443_ && stack.m_41720_().m_41473_() != null) {
                for (var pair : stack.m_41720_().m_41473_().m_38749_()) {
                    if (pair.getFirst() != null && m_217043_().m_188501_() < pair.getSecond()) m_7292_(new MobEffectInstance(pair.getFirst()));
                }
            }
            if (!(this instanceof net.minecraft.world.entity.player.Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
        }
        return stack;
    }

    protected void m_142540_(MobEffectInstance instance, Entity source) { // onEffectAdded
        instance.m_19544_().m_6385_(this, attributes, instance.m_19564_());
    }

    /** onEffectUpdated: re-applies the modifiers at the (possibly new) amplifier. */
    protected void m_141973_(MobEffectInstance instance, int oldAmplifier, Entity source) {
        MobEffect effect = instance.m_19544_();
        effect.m_6386_(this, attributes, oldAmplifier);
        effect.m_6385_(this, attributes, instance.m_19564_());
    }

    protected void m_7285_(MobEffectInstance instance) { // onEffectRemoved
        instance.m_19544_().m_6386_(this, attributes, instance.m_19564_());
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); } // getEffect
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects

    public MobEffectInstance m_6234_(MobEffect effect) { return activeEffects.remove(effect); } // removeEffectNoUpdate

    /**
     * Unlike Forge, no MobEffectEvent.Remove is posted, so nothing can cancel the removal.
     */
    public boolean m_21195_(MobEffect effect) { // removeEffect
        MobEffectInstance instance = m_6234_(effect);
        if (instance == null) return false;
        m_7285_(instance);
        return true;
    }

    public boolean m_21219_() { // removeAllEffects
        if (activeEffects.isEmpty()) return false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) m_21195_(effect);
        return true;
    }

    /** tickEffects: each effect ticks through its own hooks; expired ones are removed with their modifiers. */
    protected void m_21217_() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance == null) continue;
            // The update callback passed to the tick is empty here, while vanilla calls
            // onEffectUpdated through it; expiry also posts no Forge MobEffectEvent.Expired.
            if (!instance.m_19552_(this, () -> { })) {
                if (activeEffects.get(effect) == instance) {
                    activeEffects.remove(effect);
                    m_7285_(instance);
                }
            }
        }
    }

    // ---- ticking ----
    @Override
    public void m_8119_() { // tick
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (this.f_19853_ == null || !this.f_19853_.f_46443_) this.detectEquipmentUpdates();
        this.m_8107_();
    }

    /** detectEquipmentUpdates: a changed slot swaps the old stack's modifiers for the new one's and posts the event. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack from = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack to = m_6844_(slot);
            if (ItemStack.m_150942_(from, to) && from.m_41613_() == to.m_41613_()) continue;
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, to));
            if (!from.m_41619_()) attributes.m_22161_(from.m_41720_().getAttributeModifiers(slot, from));
            if (!to.m_41619_()) attributes.m_22178_(to.m_41720_().getAttributeModifiers(slot, to));
            lastEquipment.put(slot, to.m_41777_());
        }
    }

    @Override
    public void m_6075_() { // baseTick
        super.m_6075_();
        if (this.f_20916_ > 0) --this.f_20916_;
        if (m_6084_() && m_21223_() > m_21233_()) m_21153_(m_21233_());
        if (m_21224_() && !m_213877_()) this.m_6153_();
        this.m_21217_();
    }

    public void m_8107_() { } // aiStep

    protected void m_6153_() { // tickDeath
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !m_213877_()) this.m_142687_(RemovalReason.KILLED);
    }

    // ---- damage ----
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // This hurt has no shield blocking, knockback or hurt and death sounds, so only health,
        // the timers and the attacker links change.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.m_6673_(source)) return false;
        if (this.f_19853_ != null && this.f_19853_.f_46443_) return false;
        if (this.m_21224_()) return false;
        if (source.m_19384_() && this.m_21023_(MobEffects.f_19607_)) return false;
        this.f_20891_ = 0;
        boolean fullHit = true;
        if ((float) this.f_19802_ > 10.0F) {
            if (amount <= this.f_20898_) return false;
            this.m_6475_(source, amount - this.f_20898_);
            this.f_20898_ = amount;
            fullHit = false;
        } else {
            this.f_20898_ = amount;
            this.f_19802_ = 20;
            this.m_6475_(source, amount);
            this.f_20916_ = 10;
        }
        if (fullHit) this.f_19864_ = true;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.lastHurtByMob = living;
            living.lastHurtMob = this;
        }
        this.lastDamageSource = source;
        if (this.m_21224_() && !this.checkTotemDeathProtection(source)) this.m_6667_(source);
        return true;
    }

    /** checkTotemDeathProtection: a totem of undying in either hand is used up and keeps the entity alive. */
    private boolean checkTotemDeathProtection(DamageSource source) {
        if (source.m_19378_()) return false;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = this.m_21120_(hand);
            if (stack.m_41720_() != Items.f_42747_) continue;
            stack.m_41774_(1);
            this.m_21153_(1.0F);
            this.m_21219_();
            this.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 900, 1));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100, 1));
            this.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 800, 0));
            return true;
        }
        return false;
    }

    /** actuallyHurt: LivingHurtEvent, armour, resistance, absorption, LivingDamageEvent, then the health loss. */
    protected void m_6475_(DamageSource source, float amount) {
        if (this.m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        amount = this.m_21161_(source, amount);
        amount = this.m_6515_(source, amount);
        float afterAbsorption = Math.max(amount - this.m_6103_(), 0.0F);
        this.m_7911_(this.m_6103_() - (amount - afterAbsorption));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterAbsorption);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        float dealt = damage.getAmount();
        if (dealt != 0.0F) this.m_21153_(this.m_21223_() - dealt);
    }

    /** getDamageAfterArmorAbsorb: vanilla armour formula unless the source bypasses armour. */
    protected float m_21161_(DamageSource source, float amount) {
        // Vanilla also wears down the worn armour at this step; this stub leaves durability alone.
        // Example: armour 10, toughness 0, amount 10 gives f = 2, f1 = max(5, 2) = 5, result 10 ×
        // 0.8 = 8.
        if (source.m_19376_()) return amount;
        float armor = (float) this.m_21230_();
        float toughness = (float) this.m_21133_(Attributes.f_22285_);
        float f = 2.0F + toughness / 4.0F;
        float f1 = Math.max(armor - amount / f, armor * 0.2F);
        f1 = Math.min(f1, 20.0F);
        return amount * (1.0F - f1 / 25.0F);
    }

    /** getDamageAfterMagicAbsorb: the resistance effect takes 20% per level unless the source bypasses magic. */
    protected float m_6515_(DamageSource source, float amount) {
        // Vanilla follows resistance with enchantment protection, which this stub skips; for
        // example, amplifier 1 gives reduced = 10, leaving 15/25 of the amount.
        if (source.m_19379_()) return amount;
        MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
        if (resistance != null && source != DamageSource.f_19317_) {
            int reduced = (resistance.m_19564_() + 1) * 5;
            amount = Math.max(amount * (float) (25 - reduced) / 25.0F, 0.0F);
        }
        return amount;
    }

    /** die: posts LivingDeathEvent; a cancelled event keeps the entity alive (health is left as it is). */
    public void m_6667_(DamageSource source) {
        // Vanilla's die also credits the killer and drops loot; here only the dead flag is set.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (this.m_213877_() || this.f_20890_) return;
        this.f_20890_ = true;
    }

    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public LivingEntity m_21214_() { return lastHurtMob; } // getLastHurtMob
    public void m_21335_(Entity target) { if (target instanceof LivingEntity l) this.lastHurtMob = l; } // setLastHurtMob
    public void m_21310_(int time) { this.f_20891_ = time; } // setNoActionTime

    public boolean m_7327_(Entity target) { // doHurtTarget
        this.m_21335_(target);
        return false;
    }

    // ---- hands & equipment ----
    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        ItemStack stack = equipment.get(slot);
        return stack == null ? ItemStack.f_41583_ : stack;
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); } // setItemSlot

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); } // getOffhandItem

    public InteractionHand m_7655_() { return usedHand; } // getUsedItemHand

    public void m_21011_(InteractionHand hand, boolean updateSelf) { // swing: Forge lets the held item stop it first
        ItemStack stack = this.m_21120_(hand);
        if (!stack.m_41619_() && stack.m_41720_().onEntitySwing(stack, this)) return;
        this.f_20911_ = true;
        this.f_20912_ = hand;
    }

    /**
     * Empty here; vanilla broadcasts an entity event so clients show the item breaking.
     */
    public void m_21190_(InteractionHand hand) { } // broadcastBreakEvent

    // ---- misc hooks ----
    public boolean m_5803_() { return false; } // isSleeping
    public boolean m_6162_() { return false; } // isBaby
    protected SoundEvent m_5592_() { return null; } // getDeathSound
    protected SoundEvent m_7975_(DamageSource source) { return null; } // getHurtSound

    public ResourceLocation m_5743_() { // getDefaultLootTable
        ResourceLocation key = EntityType.m_20613_(m_6095_());
        return key == null ? null : new ResourceLocation(key.m_135827_(), "entities/" + key.m_135815_());
    }

    // ---- saving ----
    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // Active effects are neither saved nor read in this stub, unlike vanilla, which stores
        // them in an ActiveEffects list.
        tag.m_128350_("Health", this.m_21223_());
        tag.m_128350_("AbsorptionAmount", this.m_6103_());
        tag.m_128365_("Attributes", attributes.m_22180_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        if (tag.m_128441_("Attributes")) attributes.m_22168_(tag.m_128437_("Attributes", Tag.TAG_COMPOUND));
        if (tag.m_128441_("Health")) this.health = tag.m_128457_("Health");
        this.m_7911_(tag.m_128457_("AbsorptionAmount"));
    }
}
