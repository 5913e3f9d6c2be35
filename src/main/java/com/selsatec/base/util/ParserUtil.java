package com.selsatec.base.util;

import com.selsatec.base.dal.Filter;
import com.selsatec.base.dal.SimpleFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ParserUtil {

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(ParserUtil.class);

	/**
	 * Splits one "lhs op rhs" expression into tokens. For example, " status != draft" gives
	 * "status", "!=", "draft". A blank query returns null, not an empty list.
	 */
	public static List<Filter> parse(String query) {
		if (StringUtils.isBlank(query)) {
			return null;
		}
		query = query.trim();
		char currentCharacter;
		char nextCharacter;
		int length = query.length();
		StringBuilder token = new StringBuilder();
		Stack<String> stack = new Stack<>();
		for (int index = 0; index < length; index++) {
			currentCharacter = query.charAt(index);
			switch (currentCharacter) {
				// A character that does not begin an operator stays part of the token.
				case '!' :
					if (query.startsWith("!=", index)) {
						stack.push(token.toString().trim());
						stack.push("!=");
						token = new StringBuilder();
						// Skips the '=' already taken into the operator.
						index++;
					} else {
						token.append(currentCharacter);
					}
					break;
				case '>' :
				case '<' :
					nextCharacter = query.charAt(index + 1);
					if (nextCharacter == ('=')) {
						stack.push(token.toString().trim());
						stack.push(String.valueOf(currentCharacter) + String.valueOf(nextCharacter));
						token = new StringBuilder();
						index++;
					} else {
						stack.push(token.toString().trim());
						stack.push(String.valueOf(currentCharacter));
						token = new StringBuilder();
					}
					break;
				case '=' :
					stack.push(token.toString().trim());
					stack.push(String.valueOf(currentCharacter).trim());
					token = new StringBuilder();

					break;
				// AND is recognised only as an uppercase word with a space on each side, and the
				// index then moves past N and D.
				case 'A' :
					if (query.startsWith(" AND ", index - 1)) {
						stack.push(token.toString().trim());
						stack.push("AND");
						token = new StringBuilder();
						index = index + 2;
					} else {
						token.append(currentCharacter);
					}
					break;
				// OR likewise needs a space on each side; the one after it is skipped together with R.
				case 'O' : {
					if (query.startsWith(" OR ", index - 1)) {
						stack.push(token.toString().trim());
						stack.push("OR");
						token = new StringBuilder();
						index = index + 2;
					} else {
						token.append(currentCharacter);
					}
					break;
				}
				default :
					token.append(currentCharacter);
			}
		}

		// The text after the last operator becomes the right-hand side.
		if (token.length() > 0) {
			stack.push(token.toString().trim());
		}
		List<Filter> filterList = new ArrayList<>();
		filterList.add(createSimpleFilter(stack));

		return filterList;
	}

	/**
	 * Pops in reverse push order, so only the last three tokens form the filter. Fewer than three
	 * tokens form none.
	 */
	private static Filter createSimpleFilter(Stack<String> stack) {
		String rhs;
		String oper;
		String lhs;

		if (stack.size() > 2) {
			rhs = stack.pop();
			oper = stack.pop();
			lhs = stack.pop();

			SimpleFilter simpleFilter = new SimpleFilter(lhs, rhs, Filter.Operator.getOperatorBySymbol(oper));
			LOGGER.info(simpleFilter.toString());
			return simpleFilter;
		}
		return null;
	}

	public static void main(String[] args) {
		String data = " status != draft";
		ParserUtil.parse(data);
	}
}
