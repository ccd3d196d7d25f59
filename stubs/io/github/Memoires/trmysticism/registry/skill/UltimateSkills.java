// Stand-in for TR-Mysticism's UltimateSkills: its ultimate skills the project names (registered by MysticismSkills).
package io.github.Memoires.trmysticism.registry.skill;

import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraftforge.registries.RegistryObject;

public class UltimateSkills {
    public static final RegistryObject<Skill> SUSANOO = MysticismSkills.SUSANOO;
}
