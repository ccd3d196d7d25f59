// Stand-in for ManasCore GenerateBlockModels: data-generation marker annotations, no run-time behaviour.
package com.github.manasmods.manascore.api.data.gen.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface GenerateBlockModels {
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.FIELD)
    @interface CubeAllModel {
    }
}
