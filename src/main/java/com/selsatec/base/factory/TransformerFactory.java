/*
 * Picks a transformer by the model type: exactly Clock gets ClockMillisTransformer, any enum gets
 * EnumTransformer, and anything else gets JsonTransformer. Each is passed as the third argument to
 * ReflectionUtil.getITransformerInstance, together with the field and mapperClass, and that call's
 * result is returned.
 */
package com.selsatec.base.factory;

import com.selsatec.base.model.ITransformer;
import com.selsatec.base.transformer.ClockMillisTransformer;
import com.selsatec.base.transformer.EnumTransformer;
import com.selsatec.base.transformer.JsonTransformer;
import com.selsatec.base.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.time.Clock;

public class TransformerFactory {

	public static ITransformer getTransformer(Class<?> modelClazz, Class<? extends ITransformer> mapperClass,
			Field field) {
		ITransformer transformer = null;
		// equals matches Clock itself only, not its subclasses.
		if (Clock.class.equals(modelClazz)) {
			transformer = ReflectionUtil.getITransformerInstance(field, mapperClass, ClockMillisTransformer.class);
		} else if (Enum.class.isAssignableFrom(modelClazz)) {
			transformer = ReflectionUtil.getITransformerInstance(field, mapperClass, EnumTransformer.class);
		} else {
			transformer = ReflectionUtil.getITransformerInstance(field, mapperClass, JsonTransformer.class);
		}
		return transformer;
	}

}
