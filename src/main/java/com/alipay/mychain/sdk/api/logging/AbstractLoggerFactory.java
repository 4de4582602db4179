/*
 * Puts SLF4J loggers behind the SDK's ILogger interface. getInstance looks up the SLF4J logger by
 * name and wraps it in an adapter that passes each call through unchanged.
 */
package com.alipay.mychain.sdk.api.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands out SDK loggers backed by SLF4J.
 */
public abstract class AbstractLoggerFactory {

    /**
     * 获取logger
     *
     * @param name logger名称
     * @return never null
     */
    public static ILogger getInstance(String name) {
        // A new adapter object is made on every call, even for the same name.
        return new Slf4jLogger(LoggerFactory.getLogger(name));
    }

    private static class Slf4jLogger implements ILogger {

        private final Logger logger;

        Slf4jLogger(Logger logger) {
            this.logger = logger;
        }

        @Override
        public void info(String format, Object... arguments) {
            logger.info(format, arguments);
        }

        @Override
        public void error(String format, Object... arguments) {
            logger.error(format, arguments);
        }
    }
}
