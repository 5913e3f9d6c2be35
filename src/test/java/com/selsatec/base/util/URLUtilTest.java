/*
 * Checks that URLUtil fills placeholders in order, with null giving an empty segment, or by name
 * from a map.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class URLUtilTest {

	@Test
	public void fillsPlaceholdersInOrderOrByName() {
		assertEquals("/u/7/o/", URLUtil.parseUrl("/u/{id}/o/{oid}", 7, null));
		assertEquals("/u/7/7", URLUtil.parseUrl("/u/{id}/{id}", MapUtil.map("id", 7)));
	}
}
