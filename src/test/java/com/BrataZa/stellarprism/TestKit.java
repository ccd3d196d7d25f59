package com.BrataZa.stellarprism;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.SkillKeys;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import example.StellarPrismExample;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Shared by the tests: loads the mod through the example's code and looks up and drives what it registered. */
public final class TestKit {

    /** A plain vanilla mob type for the tests to spawn. */
    public static final EntityType<Vindicator> MOB = EntityType.Builder.m_20704_(Vindicator::new, MobCategory.MONSTER).m_20712_("vindicator");

    private TestKit() {
    }

    /** The mod loaded once per JVM, and a fresh server level with the player "Dev" in it. */
    public static StellarPrismExample.Loaded world() {
        return StellarPrismExample.load();
    }

    public static ResourceLocation id(String path) {
        return new ResourceLocation("stellarprism", path);
    }

    public static ManasSkill skill(String path) {
        return SkillAPI.getSkillRegistry().getValue(path.contains(":") ? new ResourceLocation(path) : id(path));
    }

    public static Race race(String path) {
        return TensuraRaces.RACE_REGISTRY.get().getValue(id(path));
    }

    public static MobEffect effect(String path) {
        return ForgeRegistries.MOB_EFFECTS.getValue(id(path));
    }

    /** The text of a resource that ships on the class path; fails when it is missing. */
    public static String resource(String path) throws IOException {
        try (InputStream in = TestKit.class.getClassLoader().getResourceAsStream(path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(id(path));
    }

    /** Learns the skill through Tensura's storage and returns its instance. */
    public static ManasSkillInstance learn(LivingEntity entity, String path) {
        ManasSkill skill = skill(path);
        SkillUtils.learnSkill(entity, skill);
        return SkillAPI.getSkillsFrom(entity).getSkill(skill).orElseThrow();
    }

    /** Learns the skill, sets its mode and returns its instance. */
    public static ManasSkillInstance learn(LivingEntity entity, String path, int mode) {
        ManasSkillInstance i = learn(entity, path);
        i.setMode(mode);
        return i;
    }

    /** Learns the skill and toggles it on afresh (off and on again ends any burst left from before). */
    public static ManasSkillInstance on(Player p, String id) {
        ManasSkill s = skill(id);
        ManasSkillInstance i = learn(p, id);
        assertTrue(SkillKeys.toggle(p, s));
        SkillKeys.toggle(p, s);
        SkillKeys.toggle(p, s);
        assertTrue(i.isToggled());
        return i;
    }

    /** Whether the player was sent a message whose text is the key. */
    public static boolean said(Player p, String key) {
        return p.messages.stream().map(Component::getString).anyMatch(key::equals);
    }

    /** A second player with the name, added to the world's level. */
    public static ServerPlayer other(StellarPrismExample.Loaded w, String name) {
        ServerPlayer o = new ServerPlayer(w.level(), name);
        w.level().m_7967_(o); // addFreshEntity
        return o;
    }

    /** A second player "Target" at (0, 0, z), added to the player's level. */
    public static ServerPlayer other(Player p, double z) {
        ServerPlayer target = new ServerPlayer((ServerLevel) p.f_19853_, "Target");
        target.m_6034_(0, 0, z); // setPos
        p.f_19853_.m_7967_(target); // addFreshEntity
        return target;
    }

    public static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tickEntities();
    }
}
