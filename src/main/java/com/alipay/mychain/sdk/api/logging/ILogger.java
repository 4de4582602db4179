/*
 * Logging interface the SDK writes through, with one method for each level, info and error.
 */
package com.alipay.mychain.sdk.api.logging;

/**
 * SDK日志接口. Messages use SLF4J "{}" placeholders; a trailing Throwable argument is logged with
 * its stack trace.
 */
public interface ILogger {

    void info(String format, Object... arguments);

    void error(String format, Object... arguments);

}
