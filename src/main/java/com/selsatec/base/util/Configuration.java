package com.selsatec.base.util;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;

/**
 * This class is used to provide methods to support configuration related operations.
 * 
 */

public class Configuration {

	/**
	 * Get instance of currently running system clock
	 * 
	 * @return Clock
	 */
	public static Clock clock() {

		// Each call returns a new ticking clock that reads the current instant in UTC.
		return Clock.systemUTC();
	}

	/**
	 * Get a clock fixed at the passed epoch milliseconds, in UTC
	 * 
	 * @param now
	 * @return Clock
	 */
	public static Clock clock(final long now) {

		// Every read of the returned clock gives this same instant, so times derived from it
		// repeat exactly between runs.
		final Instant inst = Instant.ofEpochMilli(now);
		return Clock.fixed(inst, ZoneOffset.UTC);
	}

	/**
	 * Return the current running system clock
	 * 
	 * @return Clock
	 */
	public static Clock now() {

		// Same as clock(): a live UTC clock, not a fixed one.
		return clock();
	}
}
