// Stand-in for TR-Mysticism's IntrinsicSkills: its intrinsic skills the project names (registered by MysticismSkills).
package io.github.Memoires.trmysticism.registry.skill;

import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraftforge.registries.RegistryObject;

public class IntrinsicSkills {
    public static final RegistryObject<Skill> POISON_TRANSFORM = MysticismSkills.POISON_TRANSFORM;
}
