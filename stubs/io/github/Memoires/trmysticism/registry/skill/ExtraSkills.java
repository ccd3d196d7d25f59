// Stand-in for TR-Mysticism's ExtraSkills: its extra skills the project names (registered by MysticismSkills).
package io.github.Memoires.trmysticism.registry.skill;

import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraftforge.registries.RegistryObject;

public class ExtraSkills {
    public static final RegistryObject<Skill> DARKNESS_MANIPULATION = MysticismSkills.DARKNESS_MANIPULATION;
    public static final RegistryObject<Skill> LIGHT_MANIPULATION = MysticismSkills.LIGHT_MANIPULATION;
    public static final RegistryObject<Skill> DEMON_LORD_HAKI = MysticismSkills.DEMON_LORD_HAKI;
}
