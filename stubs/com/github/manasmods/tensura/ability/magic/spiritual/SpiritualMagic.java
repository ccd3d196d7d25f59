// Stand-in for Tensura SpiritualMagic: magic granted by an elemental spirit of some element and level.
package com.github.manasmods.tensura.ability.magic.spiritual;

import com.github.manasmods.tensura.ability.magic.Magic;
import com.github.manasmods.tensura.ability.magic.MagicElemental;
import net.minecraft.network.chat.Component;

public class SpiritualMagic extends Magic {
    public enum SpiritLevel {
        LESSER(1), MEDIUM(2), GREATER(3), LORD(4);

        private final int id;

        SpiritLevel(int id) {
            this.id = id;
        }

        public int getId() { return id; }

        /** e.g. "tensura.spirit.greater.flame" (translatable). */
        public Component getSpiritName(MagicElemental elemental) {
            return Component.m_237115_("tensura.spirit." + name().toLowerCase() + "." + elemental.name().toLowerCase());
        }
    }

    private final MagicElemental elemental;
    private final SpiritLevel level;

    public SpiritualMagic(MagicElemental elemental, SpiritLevel level) {
        this.elemental = elemental;
        this.level = level;
    }

    public MagicElemental getElemental() { return elemental; }

    public SpiritLevel getLevel() { return level; }
}
