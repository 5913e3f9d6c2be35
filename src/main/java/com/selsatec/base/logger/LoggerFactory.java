/*
 * Builds project Logger wrappers around SLF4J extended loggers, named directly or by a class's
 * fully qualified name.
 */
package com.selsatec.base.logger;

import org.slf4j.ext.XLoggerFactory;

public class LoggerFactory {
    public static Logger getLogger(String name) {
        return new Logger(XLoggerFactory.getXLogger(name));
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }
}
