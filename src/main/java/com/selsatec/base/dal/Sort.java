/*
 * One sort key: a field name and a direction, which is ascending unless another direction is
 * passed.
 */
package com.selsatec.base.dal;

import com.selsatec.base.util.QueryConstants;

public class Sort implements QueryConstants{

	public enum Direction {ASC, DESC};
	
	private String field;
	/**
	 * Stays ASC when the one-argument constructor is used.
	 */
	private Direction direction = Direction.ASC;
	
	public Sort(String property) {
		this.field = property;
	}
	
	/**
	 * Passing a null direction replaces the ASC default with null.
	 */
	public Sort(String property, Direction direction) {
		this(property);
		this.direction = direction;
	}
	
	/**
	 * Returns the field name; "property" and "field" refer to the same value.
	 */
	public String getProperty(){
		return field;
	}
	
	public Direction getDirection() {
		return direction;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(field).append(" ").append(direction);
		return builder.toString();
	}
}
