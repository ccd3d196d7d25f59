// Stand-in for TR-Mysticism's UniqueSkills: its unique skills the project names (registered by MysticismSkills).
package io.github.Memoires.trmysticism.registry.skill;

import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraftforge.registries.RegistryObject;

public class UniqueSkills {
    public static final RegistryObject<Skill> DREAMER = MysticismSkills.DREAMER;
}
