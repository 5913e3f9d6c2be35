/*
 * Runtime annotation on a field that ties it to one persistence type. It also names an optional
 * table and the persistence provider class.
 */
package com.selsatec.base.annotations;

import com.selsatec.base.dal.providers.IPersistenceProvider;
import com.selsatec.base.dal.providers.PersistenceType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field to be considered for persistence
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DBProviders {
    PersistenceType type();

    /**
     * Defaults to an empty string when omitted.
     */
    String tableName() default "";

    /**
     * Required; there is no default provider class.
     */
    Class<? extends IPersistenceProvider<?>> provider();
}
