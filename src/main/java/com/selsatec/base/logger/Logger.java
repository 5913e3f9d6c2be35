package com.selsatec.base.logger;

import org.slf4j.ext.XLogger;

/**
 * The library's logger: an XLogger over the given slf4j logger, so every class gets entry and exit
 * tracing besides the usual levels.
 */
public class Logger extends XLogger {

	public Logger(org.slf4j.Logger logger) {
		super(logger);
	}
}
