/*
 * Reads and writes bean properties through public accessor methods, creates instances by
 * reflection and sorts fields into persistable and simple-versus-custom kinds. A read goes from
 * field name to Field, from Field to a getter name, and from that name to a public Method on the
 * model's runtime class, which is then invoked; writes pair setterMethod with setValue the same
 * way. Checked reflection failures are logged and rethrown as InternalException carrying a message
 * key and the names involved. The static state is filled once at class initialization and only
 * read afterwards.
 */
package com.selsatec.base.util;

import com.selsatec.base.exception.InternalException;
import com.selsatec.base.loader.file.PropertiesFileLoader;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.model.ITransformer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;

public class ReflectionUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ReflectionUtil.class);

	private static final String GETTER = "get";
	private static final String GETTER_IS = "is";
	private static final String SETTER = "set";

	private static PropertiesFileLoader pfLoader = new PropertiesFileLoader("bean.properties");

	private static List<String> nonPersistentFields;

	// Static block will be executed at the time of class initialization, before
	// creating any instances of the particular class.
	static {
		// The non_persistent_fields property must be present, since a null value makes split throw
		// and the class fail to initialize. Names are not trimmed, so "version, status" yields
		// "version" and " status", and the second never equals a field name.
		String npFields = (String) pfLoader.get("non_persistent_fields");
		nonPersistentFields = Arrays.asList(npFields.split(","));
	}

	private ReflectionUtil() {

	}

	/**
	 * Finds the field by name, then reads it through its getter. A SecurityException becomes an
	 * InternalException; any other runtime failure is logged and rethrown unchanged.
	 */
	public static <T> Object getterValue(T model, String fieldName) {

		Class<?> modelClazz = model.getClass();
		try {
			return getterValue(model, getField(modelClazz, fieldName));
		} catch (SecurityException e) {
			LOGGER.error("Exception in getterValue", e);
			throw new InternalException("ILLEGAL_ACCESS_EXCEPTION", fieldName, modelClazz.getName());
		} catch (Exception e) {
			LOGGER.error("Exception in getterValue", e);
			throw e;
		}
	}

	public static Field getField(Class<?> modelClazz, String fieldName) {
		// With forceAccess true, FieldUtils also returns non-public fields and searches
		// superclasses and interfaces; it returns null when nothing matches.
		return FieldUtils.getField(modelClazz, fieldName, true);

	}

	public static <T> Object getterValue(T model, Field field) {

		Method method = getterMethod(model.getClass(), field);
		return getValue(method, model);
	}

	public static <T> Object getValue(Method method, T model) {
		Object value = null;
		try {
			value = method.invoke(model);
		} catch (IllegalAccessException e) {
			LOGGER.error("Exception in getValue", e);
			throw new InternalException("ILLEGAL_ACCESS_EXCEPTION", e, method.getName(), model.getClass().getName());
		} catch (IllegalArgumentException e) {
			LOGGER.error("Exception in getValue", e);
			throw new InternalException("ILLEGAL_ACCESS_EXCEPTION", e, method.getName(), model.getClass().getName());
		} catch (InvocationTargetException e) {
			LOGGER.error("Exception in getValue", e);
			throw new InternalException("INVOCATION_TARGET_EXCEPTION", e, method.getName(), model.getClass().getName());
		}
		return value;
	}

	public static <T> Method getterMethod(Class<T> modelClazz, Field field) {
		String methodName = getterName(field);
		return getMethod(modelClazz, methodName);
	}

	public static <T> Method setterMethod(Class<T> modelClazz, Field field) {
		String methodName = setterName(field);
		// The setter's parameter type must equal the field type exactly: for an int count field,
		// setCount(int) is found but setCount(Integer) is not.
		return getMethod(modelClazz, methodName, field.getType());
	}

	public static <T> Method getMethod(Class<T> modelClazz, String methodName, Class<?>... fieldType) {
		Method method = null;
		try {
			// A null or empty type array means a no-argument lookup. Class.getMethod sees only
			// public methods, inherited ones included.
			if (fieldType == null || fieldType.length == 0)
				method = modelClazz.getMethod(methodName);
			else
				method = modelClazz.getMethod(methodName, fieldType);
		} catch (NoSuchMethodException e) {
			LOGGER.error("Exception in getMethod", e);
			throw new InternalException("NO_SUCH_METHOD", methodName, modelClazz.getName());
		} catch (SecurityException e) {
			LOGGER.error("Exception in getMethod", e);
			throw new InternalException("SECURITY_EXCEPTION", methodName, modelClazz.getName());
		}
		return method;
	}

	/**
	 * Boolean and boolean fields get the is prefix and all others get; capitalize changes only the
	 * first letter, so active gives isActive and xPos gives getXPos.
	 */
	private static String getterName(Field field) {
		if (Boolean.class.equals(field.getType()) || boolean.class.equals(field.getType()))
			return GETTER_IS + StringUtils.capitalize(field.getName());
		else
			return GETTER + StringUtils.capitalize(field.getName());
	}

	private static String setterName(Field field) {
		return SETTER + StringUtils.capitalize(field.getName());
	}

	public static <T> T getModelInstance(Class<T> clazz) {

		T model = null;

		try {
			// Class.newInstance needs an accessible no-argument constructor; an exception thrown
			// by that constructor itself passes through unwrapped rather than reaching these
			// catches.
			model = clazz.newInstance();
		} catch (InstantiationException e) {
			LOGGER.error("Exception in getModelInstance", e);
			throw new InternalException("INSTANTIATION_EXCEPTION", clazz.getName());
		} catch (IllegalAccessException e) {
			LOGGER.error("Exception in getModelInstance", e);
			throw new InternalException("ILLEGAL_ACCESS_EXCEPTION", clazz.getName());
		}

		return model;
	}

	/**
	 * Same as getModelInstance for callers holding only a Class<?>.
	 */
	public static Object getObjectInstance(Class<?> clazz) {

		Object model = null;

		try {
			model = clazz.newInstance();
		} catch (InstantiationException e) {
			LOGGER.error("Exception in getModelInstance", e);
			throw new InternalException("INSTANTIATION_EXCEPTION", clazz.getName());
		} catch (IllegalAccessException e) {
			LOGGER.error("Exception in getModelInstance", e);
			throw new InternalException("ILLEGAL_ACCESS_EXCEPTION", clazz.getName());
		}

		return model;
	}

	public static <T> void setValue(T model, Method method, Object value) {

		Class<?> modelClazz = null;
		try {
			modelClazz = model.getClass();
			method.invoke(model, value);
		} catch (IllegalAccessException e) {
			LOGGER.error("Exception in setValue :" + method.getName(), e);
			throw new InternalException("ILLEGAL_ACCESS_EXCEPTION", modelClazz.getName(), method.getName());
		} catch (IllegalArgumentException e) {
			LOGGER.error("Exception in setValue :" + method.getName(), e);
			throw new InternalException("ILLEGAL_ARGUMENT_EXCEPTION", modelClazz.getName(), method.getName());
		} catch (InvocationTargetException e) {
			LOGGER.error("Exception in setValue :" + method.getName(), e);
			throw new InternalException("INVOCATION_TARGET_EXCEPTION", modelClazz.getName(), method.getName());
		}
	}

	public static boolean isPersistableField(Field field) {
		// A field is kept out of persistence when its exact name is listed in bean.properties or
		// it is declared transient.
		if (nonPersistentFields.contains(field.getName()) || Modifier.isTransient(field.getModifiers()))
			return false;

		return true;
	}

	private static final List<Class<?>> CUSTOM_WRAPPER;

	static {
		// Besides primitives and their wrappers, these types count as simple values. List.contains
		// compares classes with equals, so a subclass such as java.sql.Timestamp is not matched by
		// Date.
		List<Class<?>> cwrapper = new ArrayList<>();
		cwrapper.add(String.class);
		cwrapper.add(Clock.class);
		cwrapper.add(Date.class);
		CUSTOM_WRAPPER = Collections.unmodifiableList(cwrapper);
	}

	public static boolean isCustomObject(Field field, Object value) {
		Class<?> valueClazz = null;
		if (null != value) {
			valueClazz = value.getClass();
		}
		// True only when value is non-null and neither the declared field type nor the value's
		// runtime class is a primitive, wrapper or listed type; an Object field holding "abc"
		// gives false because String is listed, and a null value gives false.
		if (!ClassUtils.isPrimitiveOrWrapper(field.getType()) && !CUSTOM_WRAPPER.contains(field.getType()) && null != value
				&& !ClassUtils.isPrimitiveOrWrapper(valueClazz) && !CUSTOM_WRAPPER.contains(valueClazz))
			return true;
		return false;
	}

	public static boolean isCustomObject(Field field) {
		return isCustomObject(field.getType());
	}

	public static boolean isCustomObject(Class clazz) {
		if (!ClassUtils.isPrimitiveOrWrapper(clazz) && !CUSTOM_WRAPPER.contains(clazz))
			return true;
		return false;
	}

	public static ITransformer getITransformerInstance(Field field, Class<? extends ITransformer> mapper, Class<? extends ITransformer> defaultMapper) {
		ITransformer newInstance = null;
		// A null mapper, or the ITransformer interface itself, falls back to defaultMapper.
		if (mapper == null || mapper.equals(ITransformer.class)) {
			mapper = defaultMapper;
		}
		Constructor<? extends ITransformer> constructor;
		try {
			// A public constructor taking a Class is preferred and receives the field's type; when
			// the mapper has none, the NoSuchMethodException branch uses its no-argument
			// constructor.
			constructor = mapper.getConstructor(Class.class);
			try {
				newInstance = constructor.newInstance(field.getType());
			} catch (InstantiationException e) {
				LOGGER.error("Exception in toDb", e);
				throw new InternalException("INSTANTIATION_EXCEPTION", mapper.getName());
			} catch (IllegalAccessException e) {
				LOGGER.error("Exception in toDb", e);
				throw new InternalException("ILLEGAL_ACCESS_EXCEPTION", mapper.getName());
			} catch (IllegalArgumentException e) {
				LOGGER.error("Exception in toDb", e);
				throw new InternalException("ILLEGAL_ARGUMENT_EXCEPTION", mapper.getName());
			} catch (InvocationTargetException e) {
				LOGGER.error("Exception in toDb", e);
				throw new InternalException("INVOCATION_TARGET_EXCEPTION", mapper.getName());
			}
		} catch (NoSuchMethodException e) {
			LOGGER.error("Exception in toDb", e);
			try {
				newInstance = mapper.newInstance();
			} catch (IllegalAccessException e1) {
				LOGGER.error("Exception in toDb", e1);
				throw new InternalException("ILLEGAL_ACCESS_EXCEPTION", mapper.getName());
			} catch (InstantiationException e1) {
				LOGGER.error("Exception in toDb", e1);
				throw new InternalException("INSTANTIATION_EXCEPTION", mapper.getName());
			}
		}
		return newInstance;
	}

}
