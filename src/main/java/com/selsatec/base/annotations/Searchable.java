package com.selsatec.base.annotations;

import com.selsatec.base.model.ITransformer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime field annotation with an index flag, a data type name given as text, and a transformer
 * class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Searchable {
    boolean index() default true;

    /**
     * Free text that defaults to "String".
     */
    String dataType() default "String";

    @SuppressWarnings("rawtypes")
    Class<? extends ITransformer> mapper() default ITransformer.class;
}
