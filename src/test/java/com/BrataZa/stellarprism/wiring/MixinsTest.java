/*
 * Tests the mod's mixin handlers without weaving them. call looks up a declared method by name,
 * makes it accessible and invokes it with the arguments the target method would pass. The tests
 * then check the returned value or the cancel state of the CallbackInfo they supplied. One test
 * reads stellarprism.mixins.json and the mixin class files with ASM: it checks that exactly the
 * expected eight mixins are listed and that each @Inject or @ModifyReturnValue handler's signature
 * fits its target. The other tests set up skills, slots and effects through TestKit before calling
 * a handler.
 */
package com.BrataZa.stellarprism.wiring;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.effects.skills.StellarEffects;
import com.BrataZa.stellarprism.mixin.*;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.registry.magic.SpiritualMagics;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import example.StellarPrismExample.Loaded;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static com.BrataZa.stellarprism.TestKit.other;
import static org.junit.jupiter.api.Assertions.*;

class MixinsTest {

    /** Calls the mixin's private handler as the woven target method would. */
    private static Object call(Class<?> mixin, Object self, String name, Object... args) throws Exception {
        // Takes the first declared method with the name, so each handler name must be unique in
        // its mixin; getDeclaredMethods returns methods in no set order. self is ignored for
        // static handlers, and reflection unboxes arguments such as true or 1.
        Method m = Arrays.stream(mixin.getDeclaredMethods()).filter(x -> x.getName().equals(name)).findFirst().orElseThrow();
        m.setAccessible(true);
        return m.invoke(self, args);
    }

    private static Object skills(String name, Object... args) throws Exception {
        // Passing a null receiver works only because these handlers are static; invoking an
        // instance method this way would throw.
        return call(StellarSkillUtilsMixin.class, null, name, args);
    }

    private static void slot(ServerPlayer p, String skill) {
        // Learns the skill and puts it in slot 0. Several handlers react only to slotted skills,
        // such as star_of_willpower and worlds_catalyst in customReduction.
        TestKit.learn(p, skill);
        TensuraSkillCapability.setSkillInSlot(p, TestKit.skill(skill), 0);
    }

    private static List<AnnotationNode> all(List<AnnotationNode> a, List<AnnotationNode> b) {
        // ASM leaves either list null when it is empty, and which list holds an annotation depends
        // on its retention, so both are merged.
        List<AnnotationNode> out = new ArrayList<>();
        if (a != null) out.addAll(a);
        if (b != null) out.addAll(b);
        return out;
    }

    private static Object value(List<AnnotationNode> annotations, String simpleName, String key) {
        for (AnnotationNode a : annotations) {
            // The descriptor is matched by simple name only. An annotation with no values is
            // skipped.
            if (!a.desc.endsWith("/" + simpleName + ";") || a.values == null) continue;
            // ASM stores values as a flat list alternating name and value, so names sit at even
            // indices: for ["method", ["canStillFly"]], the key "method" returns the list. null
            // comes back when there is no such annotation or key.
            for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Test
    void mixinsJsonListsTheBuiltMixinsAndEachInjectorMatchesItsTarget() throws Exception {
        String json = TestKit.resource("stellarprism.mixins.json");
        // Captures the text between the brackets of the mixins array; the match stops at the first
        // ']', so the array must not hold nested brackets.
        Matcher array = Pattern.compile("\"mixins\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        assertTrue(array.find());
        List<String> names = new ArrayList<>();
        for (Matcher m = Pattern.compile("\"(\\w+)\"").matcher(array.group(1)); m.find(); ) names.add(m.group(1));
        // Both sides are compared as sets, so order and duplicates in the JSON do not matter.
        assertEquals(new TreeSet<>(List.of("HumanRaceMixin", "InterferenceMixin", "JammingMixin", "NullBypass", "ReviveMixin",
                "SeverenceMixin", "StellarSkillUtilsMixin", "StellarUnyieldingMixin")), new TreeSet<>(names));
        int injectors = 0;
        for (String name : names) {
            ClassNode mixin = new ClassNode();
            // Reads the class bytes from the classpath by name, giving ASM's view of the
            // annotations and generic signatures.
            new ClassReader("com.BrataZa.stellarprism.mixin." + name).accept(mixin, 0);
            // The first class in @Mixin's value is taken as the target and loaded, so it must be
            // on the test classpath.
            Class<?> target = Class.forName(((List<Type>) value(all(mixin.visibleAnnotations, mixin.invisibleAnnotations), "Mixin", "value")).get(0).getClassName());
            for (MethodNode h : mixin.methods) {
                List<String> injected = (List<String>) value(all(h.visibleAnnotations, h.invisibleAnnotations), "Inject", "method");
                boolean inject = injected != null;
                List<String> method = inject ? injected : (List<String>) value(all(h.visibleAnnotations, h.invisibleAnnotations), "ModifyReturnValue", "method");
                // Methods with neither annotation are skipped and not counted.
                if (method == null) continue;
                injectors++;
                String where = name + "." + h.name;
                // Only the name is matched, taking the first declared method with it, so overloads
                // in the target are not told apart.
                Method t = Arrays.stream(target.getDeclaredMethods()).filter(x -> x.getName().equals(method.get(0))).findFirst()
                        .orElseThrow(() -> new AssertionError(where + ": no target " + method.get(0)));
                List<Type> hp = List.of(Type.getArgumentTypes(h.desc)), tp = List.of(Type.getArgumentTypes(t));
                Type tr = Type.getReturnType(t);
                // A static handler must pair with a static target, and an instance handler with an
                // instance target.
                assertEquals(Modifier.isStatic(t.getModifiers()), (h.access & Opcodes.ACC_STATIC) != 0, where);
                // For a @ModifyReturnValue handler, the original value comes first and a prefix of
                // the target's parameters follows. For example, a target (Player, int) returning
                // float accepts a handler float (float, Player): hp is [float, Player], and
                // tp.subList(0, 1) equals hp.subList(1, 2).
                if (!inject) {
                    assertEquals(tr, Type.getReturnType(h.desc), where);
                    assertEquals(tr, hp.get(0), where);
                    assertEquals(tp.subList(0, hp.size() - 1), hp.subList(1, hp.size()), where);
                } else {
                    // An @Inject handler takes all of the target's parameters, then CallbackInfo
                    // for a void target or CallbackInfoReturnable otherwise. A non-void target
                    // passes only if it returns boolean and the generic signature names Boolean.
                    assertEquals(tp, hp.subList(0, hp.size() - 1), where);
                    assertEquals(Type.getType(tr == Type.VOID_TYPE ? CallbackInfo.class : CallbackInfoReturnable.class), hp.get(hp.size() - 1), where);
                    if (tr != Type.VOID_TYPE) assertTrue(h.signature.contains("CallbackInfoReturnable<Ljava/lang/Boolean;>") && tr == Type.BOOLEAN_TYPE, where);
                }
            }
        }
        // The 12 handlers are spread over the eight mixins; adding or removing one changes this
        // count.
        assertEquals(12, injectors);
    }

    @Test
    void interferenceEffectsRefuseSkillUse() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        ManasSkillInstance flow = TestKit.learn(p, "spatial_flow");
        ManasSkillInstance magic = TestKit.learn(p, SpiritualMagics.FIRE.getId().toString());
        // An empty anonymous subclass supplies an instance on which to invoke the non-static
        // handler.
        Object self = new InterferenceMixin() { };
        // With no effect active, the handler passes the incoming value through unchanged.
        assertEquals(true, call(InterferenceMixin.class, self, "onCanInteractSkill", true, flow, p));
        assertEquals(false, call(InterferenceMixin.class, self, "onCanInteractSkill", false, flow, p));
        // RED_SPRAY refuses the fire magic but still lets spatial_flow through.
        p.m_7292_(new MobEffectInstance(StellarEffects.RED_SPRAY.get(), 200, 0));
        assertEquals(true, call(InterferenceMixin.class, self, "onCanInteractSkill", true, flow, p));
        assertEquals(false, call(InterferenceMixin.class, self, "onCanInteractSkill", true, magic, p));
        // Adding SPATIALINTERFEARENCE refuses spatial_flow as well.
        p.m_7292_(new MobEffectInstance(StellarEffects.SPATIALINTERFEARENCE.get(), 200, 0));
        assertEquals(false, call(InterferenceMixin.class, self, "onCanInteractSkill", true, flow, p));
        ServerPlayer q = other(w, "Other");
        // TIMEFREEZE on a second player refuses that player's gambler skill.
        q.m_7292_(new MobEffectInstance(StellarEffects.TIMEFREEZE.get(), 200, 0));
        assertEquals(false, call(InterferenceMixin.class, self, "onCanInteractSkill", true, TestKit.learn(q, "gambler"), q));
    }

    @Test
    void worldsCatalystOrSlottedStarOfWillpowerKeepsFlight() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player(), q = other(w, "Other");
        CallbackInfoReturnable<Boolean> none = new CallbackInfoReturnable<>("canStillFly", true);
        // An uncancelled result means the original flight check goes ahead.
        call(JammingMixin.class, null, "canStillFly", p, none);
        assertFalse(none.isCancelled());
        // Learning worlds_catalyst alone cancels with true, keeping flight.
        TestKit.learn(p, "worlds_catalyst");
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("canStillFly", true);
        call(JammingMixin.class, null, "canStillFly", p, cir);
        assertTrue(cir.isCancelled() && cir.getReturnValue());
        // star_of_willpower does nothing until it is slotted.
        TestKit.learn(q, "star_of_willpower");
        CallbackInfoReturnable<Boolean> unslotted = new CallbackInfoReturnable<>("canStillFly", true);
        call(JammingMixin.class, null, "canStillFly", q, unslotted);
        assertFalse(unslotted.isCancelled());
        slot(q, "star_of_willpower");
        CallbackInfoReturnable<Boolean> slotted = new CallbackInfoReturnable<>("canStillFly", true);
        call(JammingMixin.class, null, "canStillFly", q, slotted);
        assertTrue(slotted.isCancelled() && slotted.getReturnValue());
    }

    @Test
    void onyxKillerSkipsDeathCallbacksOfTunerHoldersAndUncancelsOthers() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer victim = w.player(), killer = other(w, "Other");
        TestKit.learn(killer, "onyx");
        Object self = new ReviveMixin() { };
        LivingDeathEvent event = new LivingDeathEvent(victim, DamageSource.m_19344_(killer));
        // The event arrives already canceled. With an Onyx killer and a victim without TUNER, the
        // handler leaves the callback running and uncancels the event.
        event.setCanceled(true);
        CallbackInfo ci = new CallbackInfo("onDeath", true);
        call(ReviveMixin.class, self, "interceptOnDeath", event, ci);
        assertFalse(ci.isCancelled());
        assertFalse(event.isCanceled());
        // Once the victim holds TUNER, the callback is cancelled and the original death handling
        // is skipped.
        com.github.manasmods.tensura.ability.SkillUtils.learnSkill(victim, UniqueSkills.TUNER.get());
        CallbackInfo tuner = new CallbackInfo("onDeath", true);
        call(ReviveMixin.class, self, "interceptOnDeath", event, tuner);
        assertTrue(tuner.isCancelled());
        CallbackInfo noOnyx = new CallbackInfo("onDeath", true);
        // A source attributed to the victim has no Onyx holder behind it, so the callback is left
        // alone.
        call(ReviveMixin.class, self, "interceptOnDeath", new LivingDeathEvent(victim, DamageSource.m_19344_(victim)), noOnyx);
        assertFalse(noOnyx.isCancelled());
    }

    @Test
    void tamaOrAquamarineUnderImmunityTurnsSeveranceOff() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer attacker = w.player(), target = other(w, "Other");
        DamageSource hit = DamageSource.m_19344_(attacker);
        // Aquamarine alone leaves the incoming true unchanged. Adding the SEVERENCEIMMUNE effect
        // turns it to false, and a tama holder gets false with no effect.
        assertEquals(true, call(SeverenceMixin.class, null, "stellarSeveranceImmunity", true, hit, target));
        TestKit.learn(target, "aquamarine");
        assertEquals(true, call(SeverenceMixin.class, null, "stellarSeveranceImmunity", true, hit, target));
        target.m_7292_(new MobEffectInstance(StellarEffects.SEVERENCEIMMUNE.get(), 200, 0));
        assertEquals(false, call(SeverenceMixin.class, null, "stellarSeveranceImmunity", true, hit, target));
        assertEquals(false, call(SeverenceMixin.class, null, "stellarSeveranceImmunity", true, hit, tamaHolder(w)));
    }

    private static ServerPlayer tamaHolder(Loaded w) {
        ServerPlayer p = other(w, "Other");
        TestKit.learn(p, "tama");
        return p;
    }

    @Test
    void learnAndMasteryPointBonuses() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        ManasSkillInstance flow = TestKit.learn(p, "spatial_flow");
        ManasSkillInstance magic = TestKit.learn(p, SpiritualMagics.FIRE.getId().toString());
        // With only these two skills, the base of 1 comes back unchanged. After time_spiral, jade
        // and heavenlylight are learned, the same base gives 10 for spatial_flow and 110 for the
        // fire magic, and the mastery hook gives 14.
        assertEquals(1, skills("earnExtraLearning", 1, flow, p));
        TestKit.learn(p, "time_spiral");
        TestKit.learn(p, "jade");
        TestKit.learn(p, "heavenlylight");
        assertEquals(10, skills("earnExtraLearning", 1, flow, p));
        assertEquals(110, skills("earnExtraLearning", 1, magic, p));
        assertEquals(14, skills("earnExtraMastery", 1, flow, p));
    }

    @Test
    void attackerSkillsDecideWhetherADodgeIsNegated() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer target = w.player(), attacker = other(w, "Other");
        DamageSource hit = DamageSource.m_19344_(attacker);
        // With no attacker skill, the incoming false is returned.
        assertEquals(false, skills("stellar$modifyCanNegateDodge", false, target, hit));
        TestKit.learn(attacker, "chaoticmajin");
        // chaoticmajin ties the result to one target-random float: at or under 0.5 it gives true,
        // and above 0.5 it gives false even from an incoming true.
        target.m_217043_().m_188584_(EventHandlersTest.seedWhere(1, f -> f <= 0.5));
        assertEquals(true, skills("stellar$modifyCanNegateDodge", false, target, hit));
        target.m_217043_().m_188584_(EventHandlersTest.seedWhere(1, f -> f > 0.5));
        assertEquals(false, skills("stellar$modifyCanNegateDodge", true, target, hit));
        // A slotted reality_surge at its starting mastery does not change the false result above
        // 0.5.
        slot(attacker, "reality_surge");
        assertEquals(false, skills("stellar$modifyCanNegateDodge", true, target, hit));
        ManasSkillInstance surge = TestKit.learn(attacker, "reality_surge"); // the attacker's mastery decides
        surge.setMastery(surge.getMaxMastery());
        target.m_217043_().m_188584_(EventHandlersTest.seedWhere(1, f -> f <= 0.5));
        assertEquals(true, skills("stellar$modifyCanNegateDodge", false, target, hit));
        slot(attacker, "worlds_catalyst");
        ManasSkillInstance catalyst = TestKit.learn(attacker, "worlds_catalyst");
        catalyst.setMastery(catalyst.getMaxMastery());
        // With worlds_catalyst slotted and mastered, a float in (0.5, 0.8] still negates, where
        // chaoticmajin alone gave false above 0.5.
        target.m_217043_().m_188584_(EventHandlersTest.seedWhere(1, f -> f > 0.5 && f <= 0.8));
        assertEquals(true, skills("stellar$modifyCanNegateDodge", false, target, hit));
    }

    @Test
    void magiculeAndAuraGainBonusesScaledByTheGamblersDice() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        ManasSkillInstance gambler = TestKit.learn(p, "gambler");
        // With only gambler learned, the 0.1 gain passes through. jade plus ENERGYRELOAD at
        // amplifier 1 raise it to 0.22.
        assertEquals(0.1F, (float) skills("getStellarMagiculeGain", 0.1F, p, false), 1e-6);
        TestKit.learn(p, "jade");
        p.m_7292_(new MobEffectInstance(StellarEffects.ENERGYRELOAD.get(), 200, 1));
        assertEquals(0.22F, (float) skills("getStellarMagiculeGain", 0.1F, p, false), 1e-6);
        // A diceRoll of 3 turns an aura gain of 0.15 into 0.84.
        gambler.getOrCreateTag().m_128405_("diceRoll", 3);
        assertEquals(0.84F, (float) skills("getStellarAuraGain", 0.15F, p, false), 1e-6);
    }

    @Test
    void slottedAmuletsReduceResistances() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer p = w.player();
        assertEquals(false, skills("customReduction", false, p));
        TestKit.learn(p, "worlds_catalyst");
        // Learning worlds_catalyst is not enough; only the slotted skill turns the reduction on.
        assertEquals(false, skills("customReduction", false, p));
        slot(p, "worlds_catalyst");
        assertEquals(true, skills("customReduction", false, p));
    }

    @Test
    void aquamarineOwnerSkipsUnyieldingSubordinateDeath() throws Exception {
        Loaded w = TestKit.world();
        ServerPlayer owner = w.player();
        ManasSkillInstance unyielding = TestKit.learn(owner, UniqueSkills.UNYIELDING.getId().toString());
        LivingDeathEvent event = new LivingDeathEvent(other(w, "Other"), DamageSource.f_19318_);
        CallbackInfo plain = new CallbackInfo("onSubordinateDeath", true);
        call(StellarUnyieldingMixin.class, new StellarUnyieldingMixin(), "injectCheckForSkill", unyielding, owner, event, plain);
        // Without aquamarine on the owner, the subordinate-death callback runs.
        assertFalse(plain.isCancelled());
        TestKit.learn(owner, "aquamarine");
        CallbackInfo ci = new CallbackInfo("onSubordinateDeath", true);
        call(StellarUnyieldingMixin.class, new StellarUnyieldingMixin(), "injectCheckForSkill", unyielding, owner, event, ci);
        // With aquamarine learned, the same call cancels it.
        assertTrue(ci.isCancelled());
    }
}
