/*
 * Checks how ServiceAccessCheckUtil names an endpoint for the role cache and uses that name to
 * decide access. The key joins the service and the lowercased method with "_", then appends the
 * path with each "/" turned into "_$_". A path that is null, "/" or the service name itself is
 * left off, as in "orders_post".
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsatec.base.TestApp;
import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.cache.IServiceAclCache;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.AbstractMultivaluedMap;
import javax.ws.rs.core.UriInfo;

import org.junit.Test;

public class ServiceAccessCheckUtilTest {

	@Test
	public void buildsTheAclKeyOfAServicePath() {
		assertEquals("orders_get__$_{id}_$_items", ServiceAccessCheckUtil.buildUniqueKey("orders", "GET", "/{id}/items"));
		assertEquals("orders_post", ServiceAccessCheckUtil.buildUniqueKey("orders", "POST", "/"));
		assertEquals("orders_put", ServiceAccessCheckUtil.buildUniqueKey("orders", "PUT", "orders"));
		assertEquals("orders_delete", ServiceAccessCheckUtil.buildUniqueKey("orders", "DELETE", null));
	}

	@Test
	public void aPathParameterIsReplacedOnlyInItsOwnSegment() {
		// The stub cache grants "reader" only for the templated key, so access succeeds only if
		// the concrete path orders/1/items/12 is mapped back to {id} and {item}.
		CacheManager.getInstance().registerCache(TestApp.stub(IServiceAclCache.class, "name", IServiceAclCache.NAME, "get",
				(Function<Object[], Object>) args -> "orders_get__$_{id}_$_items_$_{item}".equals(args[0]) ? Arrays.asList("reader") : null));
		AbstractMultivaluedMap<String, String> params = new AbstractMultivaluedMap<String, String>(new LinkedHashMap<String, List<String>>()) {
		};
		// The value 1 also occurs inside 12, so a replacement outside its own segment would spoil
		// the {item} segment.
		params.put("id", Collections.singletonList("1"));
		params.put("item", Collections.singletonList("12"));
		UriInfo uriInfo = TestApp.stub(UriInfo.class, "getPath", "orders/1/items/12", "getPathParameters", params);
		assertTrue(ServiceAccessCheckUtil.isAllowedRole(TestApp.stub(ContainerRequestContext.class, "getUriInfo", uriInfo,
				"getMethod", "GET"), Arrays.asList("reader")));
	}
}
