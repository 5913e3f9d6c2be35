/*
 * Drives the application listener through start and stop against a test servlet context. Starting
 * stores the context for the parameter loader, sets up the DB and SEARCH providers, the DB
 * transaction manager and the caches, including the ACL cache. It then configures the providers
 * returned by initialized and keeps them in the static providers list. Stopping releases the
 * providers returned by destroyed. The test also checks how exceptions from registerProvider reach
 * callers of contextInitialized.
 */
package com.selsatec.base.listener;

import static com.selsatec.base.TestApp.assertRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.selsatec.base.TestApp;
import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.cache.IServiceAclCache;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.example.ExampleApplicationListener;
import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.factory.ProviderFactory;
import com.selsatec.base.loader.ServletContextParamLoader;
import com.selsatec.base.provider.RegistrationProvider;
import com.selsatec.base.transaction.TransactionManager;
import com.selsatec.base.util.ErrorCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Test;

public class EvaApplicationListenerTest {

	/**
	 * Static and never cleared, so it records the configure and release calls in order across the
	 * whole class; only the first test adds to it.
	 */
	private static final List<String> CALLS = new ArrayList<>();

	private static RegistrationProvider provider(String name) {
		// The stub answers configure and release by appending the call and the provider name, so
		// the log shows which provider got which call.
		return TestApp.stub(RegistrationProvider.class, "configure", (Function<Object[], Object>) args -> CALLS.add("configure " + name),
				"release", (Function<Object[], Object>) args -> CALLS.add("release " + name));
	}

	/**
	 * initialized and destroyed return differently named providers, so the log shows that start
	 * configures one list and stop releases the other.
	 */
	static class Listener extends ExampleApplicationListener {
		@Override
		public List<RegistrationProvider> initialized(ServletContextEvent sce) {
			return Collections.singletonList(provider("started"));
		}

		@Override
		public List<RegistrationProvider> destroyed(ServletContextEvent sce) {
			return Collections.singletonList(provider("stopped"));
		}
	}

	/**
	 * Throws the given exception from registerProvider, so contextInitialized fails before any
	 * provider is configured.
	 */
	static class Failing extends ExampleApplicationListener {
		private final RuntimeException failure;

		Failing(RuntimeException failure) {
			this.failure = failure;
		}

		@Override
		public void registerProvider() {
			throw failure;
		}
	}

	@Test
	public void startsUpTheApplicationAndShutsItDown() {
		ServletContext context = TestApp.context();
		Listener listener = new Listener();
		listener.contextInitialized(new ServletContextEvent(context));
		assertSame(context, ServletContextParamLoader.context);
		assertEquals(PersistenceType.DB, ProviderFactory.getProvider().persistenceType());
		assertEquals(PersistenceType.SEARCH, ProviderFactory.getProvider(PersistenceType.SEARCH).persistenceType());
		assertNotNull(TransactionManager.getInstance().getTxnManager(PersistenceType.DB));
		assertNotNull(CacheManager.getInstance().getCache("ApplicationUser"));
		IServiceAclCache acl = CacheManager.getInstance().getCache(IServiceAclCache.NAME);
		// The ACL cache maps the "books_post" service key to the list of roles allowed to use it.
		assertEquals(Collections.singletonList("editor"), acl.get("books_post"));
		assertEquals("[configure started]", CALLS.toString());
		// Only the single provider from initialized is kept. The one from destroyed is never
		// added.
		assertEquals(1, EvaApplicationListener.providers.size());

		listener.contextDestroyed(new ServletContextEvent(context));
		// Stopping calls release and never configure, and it only touches the provider built by
		// destroyed.
		assertEquals("[configure started, release stopped]", CALLS.toString());
	}

	@Test
	public void aFailingStartIsReportedAsACodedError() {
		BaseEvaException coded = new BaseEvaException("INTERNAL", ErrorCode.PROVIDER_NOT_CONFIGURED);
		ServletContextEvent event = new ServletContextEvent(TestApp.context());
		// A BaseEvaException passes through with its own error code unchanged.
		assertRefused(coded.getErrorCode(), () -> new Failing(coded).contextInitialized(event));
		// Any other runtime exception is reported under INITALIZATION_FAILED.
		assertRefused(ErrorCode.INITALIZATION_FAILED,
				() -> new Failing(new IllegalStateException("no database")).contextInitialized(event));
	}
}
