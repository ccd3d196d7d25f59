/*
 * Tracks a per-stack damage multiplier for weapons carrying the starpower engraving, kept in each
 * stack's tag under a tick-counter key and a multiplier key. The player tick handler counts
 * end-phase ticks while such a weapon is held. Every TICKS_TO_GAIN ticks it multiplies the stored
 * value by STEP, up to MAX. When the held item lacks the engraving, it resets every engraved stack
 * in the list reached through m_150109_ to BASE. The hurt handler scales the attacker's damage by
 * the held weapon's value and then halves that value, while the tooltip handler only reads it for
 * display.
 */
package com.BrataZa.stellarprism.events;

import com.BrataZa.stellarprism.registry.StellarEnchantments;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stellarprism", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StarpowerEvents {

    /**
     * Tag key for the tick counter, which restarts at 0 after each gain, after each hit and on
     * reset.
     */
    private static final String NBT_HOLD_TICKS = "starpowerHoldTicks";
    private static final String NBT_MULTIPLIER = "starpowerMultiplier";
    /**
     * Holding ticks needed per gain; at one count per end-phase player tick, 3600 ticks is three
     * minutes at the standard 20 ticks per second.
     */
    private static final long TICKS_TO_GAIN = 3600L;
    private static final double STEP = 1.5;
    /**
     * Upper bound on the multiplier: starting at 1.0 and multiplying by 1.5, the tenth gain gives
     * about 57.67, and the eleventh would give about 86.5, so it is clamped to 77.
     */
    private static final double MAX = 77.0;
    /**
     * Value used when the tag has no multiplier yet and after a reset, and also the floor when a
     * hit halves the value.
     */
    private static final double BASE = 1.0;

    /**
     * True only when m_41619_ returns false and EnchantmentHelper.m_44843_ gives a positive value
     * for STARPOWER_ENGRAVING; all three handlers gate on this.
     */
    private static boolean hasStarpower(ItemStack stack) {
        return !stack.m_41619_() &&
                EnchantmentHelper
                        .m_44843_(StellarEnchantments.STARPOWER_ENGRAVING.get(), stack) > 0;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Skipping every phase but END makes the counter advance once per player tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.f_19853_.f_46443_) return;

        ItemStack main = player.m_21205_();

        // se não for diretamente na mão, reset em todas as armas no inventário
        if (!hasStarpower(main)) {
            // Every engraved stack is reset, not just one, so switching away from the weapon for a
            // single tick loses all accumulated power and progress.
            player.m_150109_().f_35974_.forEach(stack -> {
                if (hasStarpower(stack)) {
                    CompoundTag tag = stack.m_41784_();
                    tag.m_128347_(NBT_MULTIPLIER, BASE);
                    tag.m_128356_(NBT_HOLD_TICKS, 0L);
                }
            });
            return;
        }

        // agora a arma está segurando na estrela
        CompoundTag tag = main.m_41784_();
        long ticks = tag.m_128454_(NBT_HOLD_TICKS);
        double mult = tag.m_128441_(NBT_MULTIPLIER)
                ? tag.m_128459_(NBT_MULTIPLIER)
                : BASE;

        // Example: a stored count of 3599 becomes 3600 here and meets TICKS_TO_GAIN, so a
        // multiplier of 1.0 becomes 1.5 and the count returns to 0.
        ticks++;
        if (ticks >= TICKS_TO_GAIN) {
            mult = Math.min(mult * STEP, MAX);
            tag.m_128347_(NBT_MULTIPLIER, mult);
            tag.m_128356_(NBT_HOLD_TICKS, 0L);

            // The message and sound fire on every gain, including gains at the 77 cap where the
            // value no longer rises.
            player.m_213846_(Component.m_237113_(
                    String.format("§e§lThe star shines empowering this divine blades next strike"
                      
                    )));
            player.m_5496_(SoundEvents.f_11736_, 1.0F, 1.0F);

        } else {
            tag.m_128356_(NBT_HOLD_TICKS, ticks);
            // Writing the multiplier back stores BASE on a stack that had no multiplier key yet,
            // so later reads find a value.
            tag.m_128347_(NBT_MULTIPLIER, mult);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only damage whose m_7639_ entity is a Player gets scaled, and the bonus comes from
        // whatever that player holds when the event fires.
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;
        ItemStack weapon = attacker.m_21205_();
        if (!hasStarpower(weapon)) return;

        CompoundTag tag = weapon.m_41784_();
        double mult = tag.m_128441_(NBT_MULTIPLIER)
                ? tag.m_128459_(NBT_MULTIPLIER)
                : BASE;

        // 1ª aplicação do boost total
        event.setAmount((float)(event.getAmount() * mult));

        // recalcula o multiplicador para o seguinte (o“mínimo” passa a ser metade, nunca abaixo de BASE)
        double newMult = Math.max(BASE, mult / 2.0);
        // Example: a hit at 57.67 multiplies the damage by 57.67 and leaves 28.83 stored, while a
        // hit at 1.5 would leave 0.75, which is raised to BASE.
        tag.m_128347_(NBT_MULTIPLIER, newMult);
        // Clearing the counter means the next gain needs another full TICKS_TO_GAIN of holding
        // after every hit.
        tag.m_128356_(NBT_HOLD_TICKS, 0L);

        attacker.m_5496_(SoundEvents.f_11738_, 1.0F, 1.0F);
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (!hasStarpower(stack)) return;

        CompoundTag tag = stack.m_41784_();
        // Shows BASE for an engraved stack that has never stored a multiplier, which matches what
        // the hurt handler would apply.
        double mult = tag.m_128441_(NBT_MULTIPLIER)
                ? tag.m_128459_(NBT_MULTIPLIER)
                : BASE;

        event.getToolTip().add(
                Component.m_237113_(String.format(
                        "§e§lPower Multiplier: ×%.2f", mult))
                         .m_130940_(ChatFormatting.AQUA)
        );
    }
}
