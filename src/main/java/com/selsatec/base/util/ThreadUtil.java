package com.selsatec.base.util;

import com.selsatec.base.logger.Logger;
import com.selsatec.base.logger.LoggerFactory;

import java.util.concurrent.TimeUnit;

public class ThreadUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ThreadUtil.class);

	public static void sleepQuietly(long timeInMillis) {
		sleepQuietly(timeInMillis, TimeUnit.MILLISECONDS);
	}

	public static void sleepQuietly(long time, TimeUnit timeunit) {

		// An interrupt ends the sleep early and is logged. The thread's interrupt flag, cleared
		// when sleep throws, is set again so that callers see it.
		try {
			timeunit.sleep(time);
		} catch (InterruptedException e) {
			LOGGER.warn("Sleep interrupted");
			Thread.currentThread().interrupt();
		}
	}
}
