/*
 * Checks the order MenuItem keeps sub-menus in: by parent id with null first, then by order, then
 * by display name with null first; addMenuAndSort keeps that order, and compareTo(null) gives 1.
 */
package com.selsatec.base.authentication;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class MenuItemTest {

	private static MenuItem item(Integer parentId, int order, String name) {
		MenuItem item = new MenuItem();
		item.setParentId(parentId);
		item.setOrder(order);
		item.setDisplayName(name);
		return item;
	}

	private static List<String> names(List<MenuItem> items) {
		return items.stream().map(MenuItem::getDisplayName).collect(Collectors.toList());
	}

	@Test
	public void subMenusSortByParentThenOrderThenName() {
		MenuItem root = new MenuItem();
		root.setSubMenus(new ArrayList<>(Arrays.asList(item(2, 0, "Shelves"), item(1, 5, "loans"), item(1, 5, "Books"),
				item(null, 9, "Home"), item(1, 1, "Authors"), item(1, 5, null))));
		// Home leads despite order 9 because its parent is null, Shelves trails despite order 0
		// because its parent is 2, and the unnamed item precedes Books.
		assertEquals(Arrays.asList("Home", "Authors", null, "Books", "loans", "Shelves"), names(root.getSubMenus()));
		root.addMenuAndSort(item(null, 0, "Start"));
		assertEquals("Start", root.getSubMenus().get(0).getDisplayName());
		assertEquals(1, item(1, 0, "A").compareTo(null));
	}
}
