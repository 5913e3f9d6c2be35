/*
 * Runtime field annotation describing a column: an optional name, an index flag that defaults to
 * true, and a transformer class.
 */
package com.selsatec.base.annotations;

import com.selsatec.base.model.ITransformer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define a database column
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";

    boolean index() default true;

    /**
     * When not set, this defaults to the ITransformer interface itself.
     */
    Class<? extends ITransformer> mapper() default ITransformer.class;
}
