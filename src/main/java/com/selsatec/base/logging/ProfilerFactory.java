/*
 * Keeps one SLF4J Profiler in an EvaThreadLocal and creates it on first request, with this class's
 * logger as its output. getProfiler returns any stored profiler unchanged, so its name argument
 * only counts when a new one is built. clearProfiler stops the stored profiler and empties the
 * slot, so the next getProfiler builds a fresh one.
 */
package com.selsatec.base.logging;

import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;
import com.selsatec.base.thread.EvaThreadLocal;

import org.slf4j.profiler.Profiler;

public class ProfilerFactory {
    private static Logger LOGGER = LoggerFactory.getLogger(ProfilerFactory.class);
    private static EvaThreadLocal<Profiler> threadLocal = new EvaThreadLocal<Profiler>();

    public static Profiler getProfiler(String profilename) {
        Profiler profiler = threadLocal.get();
        if (null == profiler) {
            String name = Thread.currentThread().getName();
            LOGGER.trace("Creating profiler for the thread ::: " + name);
            profiler = new Profiler(profilename);
            profiler.setLogger(LOGGER);
            threadLocal.set(profiler);
        }
        return profiler;
    }

    public static boolean hasProfiler() {
        return null != threadLocal.get();
    }

    public static void clearProfiler(String profilename) {
        Profiler profiler = threadLocal.get();
        if (null == profiler) {
            // With no stored profiler there is nothing to stop, so the name argument goes unused
            // here as well.
            return;
        }
        profiler.stop();
        threadLocal.set(null);
    }
}
