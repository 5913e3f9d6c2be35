/*
 * A Filter on one field that holds the field name, the value and the comparison operator, with
 * nulls kept as given.
 */
package com.selsatec.base.dal;

import com.selsatec.base.util.QueryConstants;

public class SimpleFilter implements Filter, QueryConstants{
	
	private String field;
	private Object value;
	private Operator operator;
	
	public SimpleFilter(String field, Object value, Operator operator){
		this.field = field;
		this.value = value;
		this.operator = operator;
	}
	
	/**
	 * The two-argument form always compares for equality.
	 */
	public SimpleFilter(String field, Object value){
		this.field = field;
		this.value = value;
		this.operator = Operator.EQUAL;
	}

	public String getField() {
		return field;
	}

	public Object getValue() {
		return value;
	}

	public Operator getOperator() {
		return operator;
	}
	
	/**
	 * Renders as field, operator and value separated by spaces, for example "name EQUAL Bob", with
	 * a null value printed as "null".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(field).append(" ").append(operator).append(" ").append(value);
		return builder.toString();
	}
}
