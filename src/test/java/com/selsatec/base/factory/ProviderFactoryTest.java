/*
 * Checks the two ways providers are obtained. Configured providers are created as one proxied
 * instance per type, returned by both enum and name lookups. Registered providers are added by
 * hand, at most one per type. Unknown types or names are refused with DAL_CLASS_NOT_CONFIGURED.
 */
package com.selsatec.base.factory;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selsatec.base.dal.providers.IPersistenceProvider;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.example.Book;
import com.selsatec.base.example.InMemoryProvider;
import com.selsatec.base.util.ErrorCode;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class ProviderFactoryTest {

	@Test
	public void createsTheProviderThatDalJsonNamesOncePerClass() {
		IPersistenceProvider<Book> db = ProviderFactory.getInstance(PersistenceType.DB, PersistenceType.DB);
		assertTrue(Proxy.isProxyClass(db.getClass()));
		assertEquals(PersistenceType.DB, db.persistenceType());
		assertSame(db, ProviderFactory.getInstance("DB"));
		// A failure inside the provider, here a call with null table settings, reaches the caller
		// as PERSISTENCE_FAILED.
		assertRefused(ErrorCode.PERSISTENCE_FAILED, () -> db.findById("1", null));
		assertRefused(ErrorCode.DAL_CLASS_NOT_CONFIGURED, () -> ProviderFactory.getInstance(PersistenceType.QUEUE));
		assertRefused(ErrorCode.DAL_CLASS_NOT_CONFIGURED, () -> ProviderFactory.getInstance("missing"));
	}

	@Test
	public void registersOneProviderPerType() {
		IPersistenceProvider<Book> search = new InMemoryProvider<>(PersistenceType.SEARCH);
		ProviderFactory.register(PersistenceType.SEARCH, search);
		assertSame(search, ProviderFactory.getProvider(PersistenceType.SEARCH));
		assertRefused(ErrorCode.PROVIDER_ALREADY_EXISTS, () -> ProviderFactory.register(PersistenceType.SEARCH, search));
		// The no-argument lookup finds no provider here and is refused.
		assertRefused(ErrorCode.PROVIDER_NOT_CONFIGURED, () -> ProviderFactory.getProvider());
	}

}
