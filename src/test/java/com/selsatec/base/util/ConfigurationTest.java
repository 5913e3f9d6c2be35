/*
 * Checks that Configuration.clock pins a clock to a given epoch millisecond in the UTC zone, and
 * that now() follows the system clock to within one second.
 */
package com.selsatec.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Clock;

import org.junit.Test;

public class ConfigurationTest {

	@Test
	public void givesAFixedClockOrTheRunningOne() {
		Clock fixed = Configuration.clock(1000L);
		assertEquals(1000L, fixed.millis());
		assertEquals("Z", fixed.getZone().getId());
		assertTrue(Math.abs(Configuration.now().millis() - System.currentTimeMillis()) < 1000);
	}
}
