/*
 * Creates an instance lazily and at most once per slot for three kinds of slot: a keyed Holder, a
 * Singleton box or a ThreadSingleton. Each getSingleton reads the slot without locking, then
 * re-checks and creates inside a lock on SingletonGenerator.class. That single lock is shared by
 * all three methods, so one slow factory function delays creation everywhere.
 */
package com.selsatec.base.factory;

import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.thread.EvaThreadLocal;

import java.util.function.Function;

public class SingletonGenerator {
	private static Logger LOGGER = LoggerFactory.getLogger(SingletonGenerator.class);

	/**
	 * A null from function is stored but still looks absent, so the next call runs function again.
	 */
	public static <T, R> R getSingleton(Holder<T, R> holder, T key, Function<T, R> function) {
		R instance = holder.get(key);
		if (null != instance) {
			return instance;
		}
		LOGGER.trace("Generating instance for the key " + key);
		// The re-check inside the lock stops two threads that both saw null from each running
		// function.
		synchronized (SingletonGenerator.class) {
			instance = holder.get(key);
			if (null == instance) {
				instance = function.apply(key);
				holder.set(key, instance);
			}
			return instance;
		}
	}

	/**
	 * Returns singleton.get() after the lock rather than the local value, which is the value just
	 * set.
	 */
	public static <T> T getSingleton(Singleton<T> singleton, Function<Singleton<T>, T> function) {
		T instance = singleton.get();
		if (null != instance) {
			return instance;
		}
		synchronized (SingletonGenerator.class) {
			instance = singleton.get();
			if (null == instance) {
				LOGGER.trace("Generating instance.");
				instance = function.apply(singleton);
				singleton.set(instance);
			}
			return singleton.get();
		}
	}

	public static <T> T getSingleton(ThreadSingleton<T> singleton, Function<ThreadSingleton<T>, T> function) {
		T instance = singleton.get();
		if (null != instance) {
			return instance;
		}
		synchronized (SingletonGenerator.class) {
			instance = singleton.get();
			if (null == instance) {
				LOGGER.trace("Generating instance.");
				instance = function.apply(singleton);
				singleton.set(instance);
			}
			return singleton.get();
		}
	}

	/**
	 * getSingleton treats a null from get as a missing entry, so implementations must return null
	 * for absent keys.
	 */
	public static interface Holder<K, V> {
		V get(K key);

		void set(K key, V value);

		boolean has(K key);

		void flush();

		V invalidate(K key);
	}

	/**
	 * The field is volatile so the unlocked first read in getSingleton sees an instance written
	 * under the lock. set is private, so only this generator can fill the box, while clear empties
	 * it to force the next call to regenerate.
	 */
	public static class Singleton<T> {
		private volatile T instance;

		public T get() {
			return instance;
		}

		private T set(T instance) {
			this.instance = instance;
			return this.instance;
		}

		public void clear() {
			set(null);
		}

	}

	public static class ThreadSingleton<T> extends EvaThreadLocal<T> {
		
		/**
		 * The value is set to null explicitly at construction, so get starts out null for the
		 * thread that constructs it.
		 */
		public ThreadSingleton() {
			super();
			this.set(null);
		}
		public T get() {
			return super.get();
		}

		public void set(T instance) {
			super.set(instance);
		}

		public void clear() {
			set(null);
		}
	}
}
