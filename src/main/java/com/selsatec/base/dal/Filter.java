package com.selsatec.base.dal;

import java.util.HashMap;
import java.util.Map;

/**
 * Filter interface which shall be used to provide to filter the records in the database or the source
 */
public interface Filter {
	/**
     * Supported Operation for filters
     */
	public enum Operator {
		EQUAL("="), NOT_EQUAL("!="), GREATER_THAN(">"), LESS_THAN("<"),
		GREATER_THAN_OR_EQUAL(">="), LESS_THAN_OR_EQUAL("<="), CONTAINS("CONTAINS"),
		STARTS_WITH("STARTS_WITH"), ENDS_WITH("ENDS_WITH"), IN("IN"), NOT_IN("NOT_IN"), BETWEEN("BETWEEN");
		
		private String symbol;
		
		/**
		 * This map is filled in the static block below because enum constructors cannot touch this
		 * static map.
		 */
		private static final Map<String, Operator> OPERATOR_SYMBOL_MAP = new HashMap<>();
		
		/**
		 * Looks up by symbol such as ">=" or "IN", not by constant name. An unknown symbol gives
		 * null.
		 */
		public static Operator getOperatorBySymbol(String symbol) {
			return OPERATOR_SYMBOL_MAP.get(symbol);
		}
		
		Operator(String symbol) {
			this.symbol = symbol;
		}

		public String symbol() {
			return this.symbol;
		}

		static {
			for (Operator operatorEnum : Operator.values()) {
				OPERATOR_SYMBOL_MAP.put(operatorEnum.symbol(), operatorEnum);
			}
		}
	}
	
	/**
     * Constant reserved for the global search
     */
	public static final String GLOBAL_SEARCH="_global";
}
