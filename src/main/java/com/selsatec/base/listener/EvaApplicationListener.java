/*
 * Runs web application startup and shutdown as a servlet context listener and leaves the
 * individual steps to implementors. On start it publishes the ServletContext for
 * ServletContextParamLoader and then calls registerProvider, registerCache and registerTxnManagers
 * in that order. It then takes the providers returned by initialized, records each in the shared
 * static list and configures it. On shutdown it releases whatever destroyed returns.
 */
package com.selsatec.base.listener;

import com.selsatec.base.exception.BaseEvaException;
import com.selsatec.base.exception.InternalException;
import com.selsatec.base.loader.ServletContextParamLoader;
import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.provider.RegistrationProvider;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public interface EvaApplicationListener extends ServletContextListener {

	public final static Logger LOGGER = LoggerFactory.getLogger(EvaApplicationListener.class);

	/**
	 * Interface fields are static, so every implementation shares this list; contextDestroyed
	 * releases the providers from destroyed, not this list.
	 */
	public final static List<RegistrationProvider> providers = new ArrayList<>();

	default void contextInitialized(ServletContextEvent sce) {
		try {
			// The context is assigned first so that the register steps and providers can call
			// ServletContextParamLoader.getInstance, which throws until it is set.
			ServletContextParamLoader.context = sce.getServletContext();
			registerProvider();
			registerCache();
			registerTxnManagers();
			List<RegistrationProvider> providers = initialized(sce);
			for (RegistrationProvider registrationProvider : providers) {
				EvaApplicationListener.providers.add(registrationProvider);
				registrationProvider.configure();
			}
		} catch (BaseEvaException e) {
			throw e;
		} catch (ExceptionInInitializerError e) {
			Throwable exception = e.getException();
			if (BaseEvaException.class.isAssignableFrom(exception.getClass())) {
				throw (BaseEvaException) exception;
			} else {
				throw new InternalException("INITALIZATION_FAILED", exception,
						"Failed to initialize the application", exception.getMessage());
			}
		} catch (Throwable e) {
			LOGGER.error("Error Initializing the application", e);
			throw new InternalException("INITALIZATION_FAILED", e);
		}
	}

	default void contextDestroyed(ServletContextEvent sce) {
		List<RegistrationProvider> providers = destroyed(sce);
		for (RegistrationProvider registrationProvider : providers) {
			registrationProvider.release();
		}
	}

	List<RegistrationProvider> initialized(ServletContextEvent sce);

	List<RegistrationProvider> destroyed(ServletContextEvent sce);

	void registerTxnManagers();

	void registerProvider();

	void registerCache();

}
