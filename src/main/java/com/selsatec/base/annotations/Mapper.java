/*
 * Runtime annotation, placed on a field or method, that names an ITransformer class. It is also
 * included in generated Javadoc.
 */
package com.selsatec.base.annotations;

import com.selsatec.base.model.ITransformer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Mapper {
    @SuppressWarnings("rawtypes")
    Class<? extends ITransformer> value();
}
