package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServiceAccessCheckUtilTest {

	@Test
	public void buildsTheAclKeyOfAServicePath() {
		assertEquals("orders_get__$_{id}_$_items", ServiceAccessCheckUtil.buildUniqueKey("orders", "GET", "/{id}/items"));
		assertEquals("orders_post", ServiceAccessCheckUtil.buildUniqueKey("orders", "POST", "/"));
		assertEquals("orders_put", ServiceAccessCheckUtil.buildUniqueKey("orders", "PUT", "orders"));
		assertEquals("orders_delete", ServiceAccessCheckUtil.buildUniqueKey("orders", "DELETE", null));
	}
}
