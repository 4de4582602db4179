/*
 * Base for periodic jobs: a subclass supplies run(), TimerTaskManager reads getIntervalMs as both
 * the first delay and the gap between runs, and failures are logged through the protected logger.
 */
package com.alipay.mychain.sdk.task;

import com.alipay.mychain.sdk.api.logging.AbstractLoggerFactory;
import com.alipay.mychain.sdk.api.logging.ILogger;

/**
 * A task run by TimerTaskManager every intervalMs milliseconds.
 */
public abstract class AbstractTask implements Runnable {

    private static final ILogger DEFAULT_LOGGER = AbstractLoggerFactory.getInstance("TimerTask");

    protected ILogger logger;

    /**
     * Unboxed when the task is registered, so a null interval fails there with a
     * NullPointerException, and a zero or negative one is rejected by the executor with an
     * IllegalArgumentException.
     */
    private Integer intervalMs;

    /**
     * @param intervalMs 执行间隔(毫秒)
     * @param taskType 任务类型; ALWAYS, the only one, is how TimerTaskManager runs every task
     * @param logger task logger; null means the default one
     */
    public AbstractTask(Integer intervalMs, TaskType taskType, ILogger logger) {
        this.intervalMs = intervalMs;
        // With the fallback, logger is non-null after construction, which the manager's error
        // logging relies on.
        this.logger = logger != null ? logger : DEFAULT_LOGGER;
    }

    public Integer getIntervalMs() {
        return intervalMs;
    }
}
