package com.selsatec.base.example;

import com.selsatec.base.cache.CacheManager;
import com.selsatec.base.dal.providers.PersistenceType;
import com.selsatec.base.factory.ProviderFactory;
import com.selsatec.base.listener.EvaApplicationListener;
import com.selsatec.base.loader.ServletContextParamLoader;
import com.selsatec.base.provider.RegistrationProvider;
import com.selsatec.base.transaction.TransactionManager;

import java.util.Collections;
import java.util.List;

import javax.servlet.ServletContextEvent;

/**
 * The example's start-up: the DB provider named in dal.json and an in-memory SEARCH store, the DB
 * transaction manager, and the user and service ACL caches (the ACL file is the context parameter
 * aclFile).
 */
public class ExampleApplicationListener implements EvaApplicationListener {

	public static final String ACL_FILE = "aclFile";

	@Override
	public void registerProvider() {
		ProviderFactory.register(PersistenceType.DB, ProviderFactory.getInstance(PersistenceType.DB, PersistenceType.DB));
		ProviderFactory.register(PersistenceType.SEARCH, new InMemoryProvider<>(PersistenceType.SEARCH));
	}

	@Override
	public void registerTxnManagers() {
		TransactionManager.register(PersistenceType.DB, new InMemoryTransactionManager());
	}

	@Override
	public void registerCache() {
		CacheManager.getInstance().register(new ExampleUserCache("users.json"),
				new ExampleAclCache(ServletContextParamLoader.getInstance().get(ACL_FILE)));
	}

	@Override
	public List<RegistrationProvider> initialized(ServletContextEvent sce) {
		return Collections.emptyList();
	}

	@Override
	public List<RegistrationProvider> destroyed(ServletContextEvent sce) {
		return Collections.emptyList();
	}
}
