/*
 * Runs AbstractTasks periodically on a two-thread scheduled pool, and startTimerTask must be
 * called before registerTask. Each registration wraps the task so that a throwable is logged, and
 * stores the resulting future under a fresh id in a concurrent map. unRegisterTask cancels one
 * future by its id. shutdown forgets all ids and stops the pool, interrupting runs in progress.
 */
package com.alipay.mychain.sdk.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 定时任务管理器. Runs each registered task every interval on daemon threads; a task never overlaps
 * itself, and an exception from its run is logged and the task keeps its schedule.
 */
public class TimerTaskManager {

    private static final int THREADS = 2;

    private final AtomicLong nextTaskId = new AtomicLong();

    private final Map<Long, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();

    private ScheduledExecutorService executor;

    /**
     * 启动定时任务线程
     */
    public void startTimerTask() {
        // Daemon threads mean pending schedules do not keep the JVM alive.
        executor = Executors.newScheduledThreadPool(THREADS, runnable -> {
            Thread thread = new Thread(runnable, "mychain-timer");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * 注册定时任务, first run one interval from now
     *
     * @return the id that unRegisterTask takes
     */
    public Long registerTask(AbstractTask task) {
        // Ids start at 1 and only grow, so an id is never handed out twice.
        Long taskId = nextTaskId.incrementAndGet();
        // Fixed delay counts the interval from the end of one run to the start of the next, so a
        // slow run pushes later ones back and runs of one task never overlap.
        tasks.put(taskId, executor.scheduleWithFixedDelay(() -> {
            try {
                task.run();
            } catch (Throwable cause) {
                // This catch is needed because scheduleWithFixedDelay stops all later runs once a
                // run throws.
                task.logger.error("timer task {} failed", taskId, cause);
            }
        }, task.getIntervalMs(), task.getIntervalMs(), TimeUnit.MILLISECONDS));
        return taskId;
    }

    /**
     * 注销定时任务; an unknown id is ignored
     */
    public void unRegisterTask(Long taskId) {
        ScheduledFuture<?> future = tasks.remove(taskId);
        if (future != null) {
            // cancel(false) lets a run already in progress finish; only later runs are dropped.
            future.cancel(false);
        }
    }

    /**
     * 停止所有定时任务
     */
    public void shutdown() {
        tasks.clear();
        executor.shutdownNow();
    }
}
