package com.selsatec.base.annotations;

import com.selsatec.base.acl.IPerimeterManager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets this be read by reflection on a type. Table uses it as its acl default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ACLProvider {
    /**
     * Names the IPerimeterManager implementation that makes access decisions for the annotated
     * type.
     */
    Class<? extends IPerimeterManager<?>> value();
}
