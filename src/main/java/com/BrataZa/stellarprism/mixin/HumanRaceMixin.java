/*
 * Applies an empty mixin to HumanRace that adds no fields, methods or injections.
 */
package com.BrataZa.stellarprism.mixin;

import com.github.manasmods.tensura.race.human.HumanRace;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(HumanRace.class)
public abstract class HumanRaceMixin {
}
