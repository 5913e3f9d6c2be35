package com.selsatec.base.annotations;

import com.selsatec.base.acl.FullAccessPerimeterManager;
import com.selsatec.base.model.ITableTransformer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define a database table
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    /**
     * An empty name means no table name is given here.
     */
    String name() default "";

    /**
     * Access provider. If not defined, then
     * <code>FullAccessPerimeterManager.class</code> is used, which grants full access
     */
    ACLProvider acl() default @ACLProvider(FullAccessPerimeterManager.class);

    /**
     * Define a Table Transformer
     */
    Class<? extends ITableTransformer> mapper() default ITableTransformer.class;

    /**
     * Defaults to the single key field "sid". List several field names for a composite key.
     */
    String[] keys() default {"sid"};
}
