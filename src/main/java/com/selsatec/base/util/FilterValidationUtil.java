package com.selsatec.base.util;

import com.selsatec.base.dal.CompositeFilter;
import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.SimpleFilter;
import com.selsatec.base.exception.UnSupportedFilter;
import com.selsatec.base.exception.UnSupportedOperator;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.ClassUtils;

/**
 * This class is used to provide the functionalities related to Filter validation
 * 
 * 
 */
public class FilterValidationUtil {

	private FilterValidationUtil() {
	}

	/**
	 * Matched case-insensitively, so "null" or "Null" also triggers the empty-value checks in
	 * EQUAL and NOT_EQUAL.
	 */
	public static final String NULL_VALUE = "NULL";

	/**
	 * This method is used to check whether the value matches the filters
	 * 
	 * @param filters
	 * @param value
	 */
	public static boolean processFilter(List<Filter> filters, Object value) {

		// A null list never matches. Otherwise value must be non-null, because its class is read
		// next.
		if (filters == null) {
			return false;
		}
		Class<?> modelClazz = value.getClass();
		Iterator<Filter> iterator = filters.iterator();
		boolean conditionMatches = true;
		// The filters of the list all have to match, as the DAL reads a filter list; an empty
		// list matches.
		while (iterator.hasNext()) {
			Filter filter = iterator.next();
			if (filter instanceof SimpleFilter) {
				SimpleFilter simpleFilter = (SimpleFilter) filter;
				// The field type comes from the declared field and the value comes from its
				// getter, so both must exist under the filter's field name.
				conditionMatches = conditionMatches && processSimpleFilter(
						simpleFilter,
						ReflectionUtil.getterValue(value,
								simpleFilter.getField()),
						ReflectionUtil
								.getField(modelClazz, simpleFilter.getField())
								.getType());

			} else if (filter instanceof CompositeFilter) {

				conditionMatches = conditionMatches && processCompositeFilter(
						(CompositeFilter) filter, value);
			} else {
				throw new UnSupportedFilter(ErrorCode.INVALID_FILTER_INSTANCE,
						filter.getClass().getName());
			}
		}

		return conditionMatches;
	}

	/**
	 * check whether the value matches the composite filter, combining the
	 * simple filter results with the composite filter condition.
	 * 
	 * @param compFilter
	 * @param value
	 */
	public static boolean processCompositeFilter(CompositeFilter compFilter,
			Object value) {

		if (compFilter == null) {
			return false;
		}
		Iterator<Filter> filters = compFilter.filters();
		if (filters == null) {
			return false;
		}
		Class<?> modelClazz = value.getClass();
		Boolean conditionMatches = null;
		while (filters.hasNext()) {
			Filter filter = filters.next();
			if (filter instanceof SimpleFilter) {
				SimpleFilter simpleFilter = (SimpleFilter) filter;
				// The first simple filter seeds the result. Later simple filters are combined with
				// it using the composite's condition.
				if (conditionMatches == null) {
					conditionMatches = processSimpleFilter(
							simpleFilter,
							ReflectionUtil.getterValue(value,
									simpleFilter.getField()),
							ReflectionUtil.getField(modelClazz,
									simpleFilter.getField()).getType());
				} else {
					// && and || short-circuit, so once the result is settled, the remaining
					// getters are not called. For example, a false first filter under AND skips
					// the rest.
					if (CompositeFilter.Condition.AND.equals(compFilter
							.condition())) {
						conditionMatches = conditionMatches
								&& processSimpleFilter(
										simpleFilter,
										ReflectionUtil.getterValue(value,
												simpleFilter.getField()),
										ReflectionUtil.getField(modelClazz,
												simpleFilter.getField())
												.getType());
					} else if (CompositeFilter.Condition.OR.equals(compFilter
							.condition())) {
						// With a condition other than AND or OR, simple filters after the first
						// are skipped.
						conditionMatches = conditionMatches
								|| processSimpleFilter(
										simpleFilter,
										ReflectionUtil.getterValue(value,
												simpleFilter.getField()),
										ReflectionUtil.getField(modelClazz,
												simpleFilter.getField())
												.getType());
					}
				}

			} else if (filter instanceof CompositeFilter) {
				// A nested composite is combined under this composite's condition, like a simple
				// filter.
				boolean nestedMatches = processCompositeFilter(
						(CompositeFilter) filter, value);
				if (conditionMatches == null) {
					conditionMatches = nestedMatches;
				} else if (CompositeFilter.Condition.AND.equals(compFilter.condition())) {
					conditionMatches = conditionMatches && nestedMatches;
				} else if (CompositeFilter.Condition.OR.equals(compFilter.condition())) {
					conditionMatches = conditionMatches || nestedMatches;
				}
			} else {
				throw new UnSupportedFilter(ErrorCode.INVALID_FILTER_INSTANCE,
						filter.getClass().getName());
			}
		}
		// With no child filters, an AND composite matches, as an empty filter list does, and an OR
		// composite does not.
		return null == conditionMatches ? CompositeFilter.Condition.AND.equals(compFilter.condition()) : conditionMatches;
	}

	/**
	 * check whether the value matches the simple filter operator.
	 * 
	 * @param filter
	 * @param value
	 * @param fieldType
	 */

	public static boolean processSimpleFilter(SimpleFilter filter,
			Object value, Class<?> fieldType) {

		boolean conditionMatches = false;
		Filter.Operator operator = filter.getOperator();
		switch (operator) {
		case EQUAL:

			// EQUAL "NULL" matches a null value, a blank string or an empty collection. Other
			// field types fall through to plain equality with the filter value.
			if (filter.getValue() instanceof String
					&& filter.getValue().toString()
							.equalsIgnoreCase(NULL_VALUE)) {

				if (value == null) {
					return true;
				}

				// Also true for Object and CharSequence fields, which are then tested through
				// toString().
				if (fieldType.isAssignableFrom(String.class)) {
					return value.toString().trim().isEmpty();
				} else if (Collection.class.isAssignableFrom(fieldType)) {
					Collection<?> collection = (Collection<?>) value;
					return collection.isEmpty();
				}
			}

			// No conversion happens here: Integer 5 does not equal Long 5 or the string "5".
			if (Objects.equals(value, filter.getValue())) {
				conditionMatches = true;
			}

			break;
		case NOT_EQUAL:
			// NOT_EQUAL "NULL" is the complement: false for null, and true for non-blank strings,
			// non-empty collections and any other non-null value.
			if (filter.getValue() instanceof String
					&& filter.getValue().toString()
							.equalsIgnoreCase(NULL_VALUE)) {

				if (value == null) {
					return false;
				}
				if (fieldType.isAssignableFrom(String.class)) {
					return !value.toString().trim().isEmpty();
				} else if (Collection.class.isAssignableFrom(fieldType)) {
					Collection<?> collection = (Collection<?>) value;
					return !collection.isEmpty();

				}
				return value != null;
			}
			if (!Objects.equals(value, filter.getValue())) {
				conditionMatches = true;
			}

			break;
		// Ordering comparisons are numeric only. The conversion is chosen from the field type.
		case GREATER_THAN:

			conditionMatches = FilterValidationUtil.checkForGreaterThan(value,
					filter.getValue(), fieldType);

			break;
		case GREATER_THAN_OR_EQUAL:

			conditionMatches = FilterValidationUtil
					.checkForGreaterThanOrEqual(value, filter.getValue(),
							fieldType);

			break;
		case LESS_THAN:

			conditionMatches = FilterValidationUtil.checkForLessThan(value,
					filter.getValue(), fieldType);

			break;
		case LESS_THAN_OR_EQUAL:

			conditionMatches = FilterValidationUtil.checkForLessThanOrEqual(
					value, filter.getValue(), fieldType);

			break;
		case IN:
			// supported only when the filter value is a collection
			if (filter.getValue() instanceof Collection) {
				Collection<?> data = (Collection<?>) filter.getValue();
				if (data.contains(value)) {
					conditionMatches = true;
				}
			}

			break;
		case NOT_IN:
			// supported only when the filter value is a collection
			if (filter.getValue() instanceof Collection) {
				Collection<?> data = (Collection<?>) filter.getValue();
				if (!data.contains(value)) {
					conditionMatches = true;
				}
			}

			break;
		default:
			throw new UnSupportedOperator(ErrorCode.INVALID_FILTER_OPERATOR,
					operator.name());
		}
		return conditionMatches;
	}

	/**
	 * @param value
	 * @param expectedValue
	 * @param fieldType
	 * @return true -- if value is greater than the expectedValue else false.
	 */
	public static boolean checkForGreaterThan(Object value,
			Object expectedValue, Class<?> fieldType) {

		// Types are tried in this order, so Number or Object fields take the Integer branch.
		// Primitive fields such as int are compared by their wrapper type. Non-numeric types give
		// false.
		fieldType = ClassUtils.primitiveToWrapper(fieldType);
		if (fieldType.isAssignableFrom(Integer.class)) {
			if (NumberUtils.toInt(value) > NumberUtils.toInt(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Long.class)) {
			if (NumberUtils.toLong(value) > NumberUtils.toLong(expectedValue)) {
				return true;
			}

		} else if (fieldType.isAssignableFrom(Float.class)) {
			if (NumberUtils.toFloat(value) > NumberUtils.toFloat(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Double.class)) {
			if (NumberUtils.toDouble(value) > NumberUtils
					.toDouble(expectedValue)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @param value
	 * @param expectedValue
	 * @param fieldType
	 * 
	 * 
	 * @return true -- if value is greater than or equal to the expectedValue
	 *         else false.
	 */

	public static boolean checkForGreaterThanOrEqual(Object value,
			Object expectedValue, Class<?> fieldType) {

		// Same type dispatch as checkForGreaterThan. Equal values pass.
		fieldType = ClassUtils.primitiveToWrapper(fieldType);
		if (fieldType.isAssignableFrom(Integer.class)) {
			if (NumberUtils.toInt(value) >= NumberUtils.toInt(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Long.class)) {
			if (NumberUtils.toLong(value) >= NumberUtils.toLong(expectedValue)) {
				return true;
			}

		} else if (fieldType.isAssignableFrom(Float.class)) {
			if (NumberUtils.toFloat(value) >= NumberUtils
					.toFloat(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Double.class)) {
			if (NumberUtils.toDouble(value) >= NumberUtils
					.toDouble(expectedValue)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @param value
	 * @param expectedValue
	 * @param fieldType
	 * 
	 * 
	 * @return true -- if value is less than the expectedValue else false.
	 */

	public static boolean checkForLessThan(Object value, Object expectedValue,
			Class<?> fieldType) {

		// Same type dispatch as checkForGreaterThan, with the comparison reversed.
		fieldType = ClassUtils.primitiveToWrapper(fieldType);
		if (fieldType.isAssignableFrom(Integer.class)) {
			if (NumberUtils.toInt(value) < NumberUtils.toInt(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Long.class)) {
			if (NumberUtils.toLong(value) < NumberUtils.toLong(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Float.class)) {
			if (NumberUtils.toFloat(value) < NumberUtils.toFloat(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Double.class)) {
			if (NumberUtils.toDouble(value) < NumberUtils
					.toDouble(expectedValue)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * @param value
	 * @param expectedValue
	 * @param fieldType
	 * 
	 * 
	 * @return true -- if value is less than or equal to the expectedValue else
	 *         false.
	 */

	public static boolean checkForLessThanOrEqual(Object value,
			Object expectedValue, Class<?> fieldType) {

		// Same type dispatch as checkForGreaterThan. Equal values pass.
		fieldType = ClassUtils.primitiveToWrapper(fieldType);
		if (fieldType.isAssignableFrom(Integer.class)) {
			if (NumberUtils.toInt(value) <= NumberUtils.toInt(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Long.class)) {
			if (NumberUtils.toLong(value) <= NumberUtils.toLong(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Float.class)) {
			if (NumberUtils.toFloat(value) <= NumberUtils
					.toFloat(expectedValue)) {
				return true;
			}
		} else if (fieldType.isAssignableFrom(Double.class)) {
			if (NumberUtils.toDouble(value) <= NumberUtils
					.toDouble(expectedValue)) {
				return true;
			}
		}

		return false;
	}
}
