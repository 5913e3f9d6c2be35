/*
 * Turns models annotated with Table into their persistence identity. formPrimaryKey returns the
 * model's sid for a lone sid key; otherwise it calls the public getter for each declared key in
 * order and joins the values into one string. getPrimaryKeys and getTableName read the same
 * annotation through IBaseDal.getTableAnnotation. Reflection failures are logged and rethrown as
 * InternalException, carrying an ErrorCode constant plus the getter and class names.
 */
package com.selsatec.base.util;

import com.selsatec.base.annotations.Table;
import com.selsatec.base.dal.IBaseDal;
import com.selsatec.base.dal.providers.IPersistenceProvider;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.exception.InvalidPrimaryKeyException;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.model.BaseModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DBUtility {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(DBUtility.class);
	/**
	 * Prefixed to the capitalised key name to build the getter name, so key orderId gives
	 * getOrderId.
	 */
	private static final String GETTER = "get";

	private DBUtility() {
	}

	/**
	 * Delegates with the provider's shared KEY_SEPERATOR so callers need not pass one.
	 */
	public static <T extends BaseModel> Object formPrimaryKey(T model) {
		return formPrimaryKey(model, IPersistenceProvider.KEY_SEPERATOR);
	}

	/**
	 * Form primary key using model
	 * 
	 * @param model
	 *            Model instance
	 * @param keySeperator
	 *            separator placed between the key values
	 * @return Object primary key
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseModel> Object formPrimaryKey(T model,
			final String keySeperator) {

		Class<T> modelClazz = (Class<T>) model.getClass();

		final Table tableAnnotation = IBaseDal
				.getTableAnnotation(modelClazz);

		// A single key of sid skips reflection and returns the sid object itself, not a joined
		// string.
		if (tableAnnotation.keys().length == 1
				&& (tableAnnotation.keys()[0] == null || tableAnnotation
						.keys()[0].equals("sid"))) {
			return model.getSid();
		}

		final String[] keys = tableAnnotation.keys();
		final List<String> primaryKey = new ArrayList<>(keys.length);
		Object value = null;
		Method method = null;
		for (String key : keys) {
			final String methodName = GETTER + StringUtils.capitalize(key);
			try {
				method = modelClazz.getMethod(methodName);
			} catch (NoSuchMethodException e) {
				LOGGER.error("Exception in formPrimaryKey", e);
				throw new InternalException(ErrorCode.NO_SUCH_METHOD,
						methodName, modelClazz.getName());
			} catch (SecurityException e) {
				LOGGER.error("Exception in formPrimaryKey", e);
				throw new InternalException(ErrorCode.SECURITY_EXCEPTION,
						methodName, modelClazz.getName());
			}
			try {
				value = method.invoke(model);
			} catch (IllegalAccessException e) {
				LOGGER.error("Exception in formPrimaryKey", e);
				throw new InternalException(ErrorCode.ILLEGAL_ACCESS_EXCEPTION,
						methodName, modelClazz.getName());
			} catch (IllegalArgumentException e) {
				LOGGER.error("Exception in formPrimaryKey", e);
				throw new InternalException(ErrorCode.ILLEGAL_ACCESS_EXCEPTION,
						methodName, modelClazz.getName());
			} catch (InvocationTargetException e) {
				LOGGER.error("Exception in formPrimaryKey", e);
				throw new InternalException(
						ErrorCode.INVOCATION_TARGET_EXCEPTION, methodName,
						modelClazz.getName());
			}
			// A null key part stops the build with InvalidPrimaryKeyException, so a partial key is
			// never returned.
			if (value == null) {
				throw new InvalidPrimaryKeyException(
						ErrorCode.PRIMARY_KEY_ERROR, key, keys);
			} else {
				primaryKey.add(value.toString());
			}
		}
		// Values join in the order of the annotation's keys, so keys {"a","b"} with values 7 and
		// "x" and separator "|" give "7|x".
		return StringUtils.join(primaryKey, keySeperator);
	}

	/**
	 * get all the primary keys of a given entity type.
	 * 
	 * @param modelClazz
	 * 
	 */
	public static String[] getPrimaryKeys(Class<?> modelClazz) {

		final Table tableAnnotation = IBaseDal
				.getTableAnnotation(modelClazz);
		return tableAnnotation.keys();
	}

	/**
	 * Get the table name portion of the given model
	 * 
	 * @param modelClass
	 * @return String
	 */
	public static String getTableName(Class<?> modelClass) {

		Table annotation = IBaseDal.getTableAnnotation(modelClass);
		// Without a Table annotation the simple class name is used, so a class example.Order gives
		// Order.
		if (null == annotation) {
			return modelClass.getSimpleName();
		}
		return annotation.name();
	}
}
