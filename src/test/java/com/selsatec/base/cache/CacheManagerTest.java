/*
 * Checks CacheManager as a registry of one cache per name: getCache returns the very instance
 * registered, and a second cache under a taken name is refused while the first stays.
 */
package com.selsatec.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.selsatec.base.example.ExampleAclCache;
import com.selsatec.base.example.ExampleUserCache;
import com.selsatec.base.exception.AlreadyExistsException;

import org.junit.Test;

public class CacheManagerTest {

	@Test
	public void holdsOneCacheUnderEachName() {
		ExampleUserCache users = new ExampleUserCache("users.json");
		ExampleAclCache acl = new ExampleAclCache("acl.json");
		CacheManager.getInstance().register(users, acl);
		// ApplicationUser is the name ExampleUserCache registers under.
		assertSame(users, CacheManager.getInstance().getCache("ApplicationUser"));
		assertSame(acl, acl.getCache());
		try {
			// It has the same name, ServiceAcl, as acl, so the code is Cache and the message names
			// it.
			CacheManager.getInstance().registerCache(new ExampleAclCache("acl.json"));
			fail();
		} catch (AlreadyExistsException e) {
			assertEquals("Cache", e.getErrorCode());
			assertEquals("Cache ServiceAcl is already registered", e.getMessage());
		}
		assertSame(acl, CacheManager.getInstance().getCache(IServiceAclCache.NAME));
	}
}
