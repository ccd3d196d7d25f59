// Stand-in (no TR-Mysticism counterpart of this name): the one skill register of the TR-Mysticism stand-ins; the
// skills are plain Tensura skills under "trmysticism", aliased by UniqueSkills, UltimateSkills, ExtraSkills, IntrinsicSkills.
package io.github.Memoires.trmysticism.registry.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class MysticismSkills {
    private static final DeferredRegister<ManasSkill> SKILLS = DeferredRegister.create(SkillAPI.getSkillRegistryKey(), "trmysticism");

    private static RegistryObject<Skill> skill(String name, Skill.SkillType type) {
        // Each skill is an anonymous Skill of the given type that overrides nothing, unlike
        // TR-Mysticism, where each skill has its own class.
        return SKILLS.register(name, () -> new Skill(type) { });
    }

    static final RegistryObject<Skill> DREAMER = skill("dreamer", Skill.SkillType.UNIQUE);
    static final RegistryObject<Skill> SUSANOO = skill("susanoo", Skill.SkillType.ULTIMATE);
    static final RegistryObject<Skill> DARKNESS_MANIPULATION = skill("darkness_manipulation", Skill.SkillType.EXTRA);
    static final RegistryObject<Skill> LIGHT_MANIPULATION = skill("light_manipulation", Skill.SkillType.EXTRA);
    static final RegistryObject<Skill> DEMON_LORD_HAKI = skill("demon_lord_haki", Skill.SkillType.EXTRA);
    static final RegistryObject<Skill> POISON_TRANSFORM = skill("poison_transform", Skill.SkillType.INTRINSIC);

    private MysticismSkills() {
    }

    public static void register(IEventBus modBus) {
        SKILLS.register(modBus);
    }
}
