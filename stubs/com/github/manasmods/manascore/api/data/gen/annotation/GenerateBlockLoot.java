// Stand-in for ManasCore GenerateBlockLoot: data-generation marker annotations, no run-time behaviour.
package com.github.manasmods.manascore.api.data.gen.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface GenerateBlockLoot {
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.TYPE, ElementType.FIELD})
    @interface WithLootTables {
    }

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.FIELD)
    @interface OreDrop {
        String value();
    }
}
