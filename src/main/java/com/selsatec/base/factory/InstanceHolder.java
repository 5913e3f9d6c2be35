/*
 * Adds nothing to DefaultHolder. ProviderFactory uses it as its cache of singletons keyed by
 * class.
 */
package com.selsatec.base.factory;

public class InstanceHolder<K, V> extends DefaultHolder<K, V> {
}
