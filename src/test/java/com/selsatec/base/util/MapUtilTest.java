/*
 * Checks that MapUtil builds one-entry maps: a plain map holding the pair, a LinkedHashMap and a
 * TreeMap.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.junit.Test;

public class MapUtilTest {

	@Test
	public void makesOneEntryMapsOfEachKind() {
		assertEquals(1, MapUtil.map("a", 1).get("a"));
		assertTrue(MapUtil.linked("a", 1) instanceof LinkedHashMap);
		assertTrue(MapUtil.treeMap("a", 1) instanceof TreeMap);
	}
}
