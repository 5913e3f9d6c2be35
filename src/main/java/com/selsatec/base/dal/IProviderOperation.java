/*
 * A single operation run against a persistence provider, returning R.
 */
package com.selsatec.base.dal;

import com.selsatec.base.dal.providers.IPersistenceProvider;

@FunctionalInterface
public interface IProviderOperation<T extends IPersistenceProvider<?>, R> {

	public R apply(T dalProvider);
}
