/*
 * Checks that TimerTaskManager reruns a registered task. A CountingTask registered after
 * startTimerTask runs repeatedly until unRegisterTask. A task that throws on every run keeps being
 * run. The checks rest on sleeps long enough for several runs.
 */
package com.alipay.mychain.sdk.task;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TimerTaskManagerTest {

    private static class CountingTask extends AbstractTask {

        /**
         * Atomic because the test thread reads the count while runs happen under the manager.
         */
        final AtomicInteger runs = new AtomicInteger();

        private final boolean fails;

        CountingTask(boolean fails) {
            super(10, TaskType.ALWAYS, null);
            this.fails = fails;
        }

        @Override
        public void run() {
            runs.incrementAndGet();
            if (fails) {
                throw new IllegalStateException("task failure");
            }
        }
    }

    @Test
    void runsRepeatedlyUntilUnregistered() throws Exception {
        TimerTaskManager manager = new TimerTaskManager();
        manager.startTimerTask();
        CountingTask task = new CountingTask(false);
        Long id = manager.registerTask(task);
        Thread.sleep(200);
        assertTrue(task.runs.get() >= 3);

        manager.unRegisterTask(id);
        // The first sleep lets any run already under way finish. The count must then stay fixed
        // over the next 100 ms.
        Thread.sleep(50);
        int runs = task.runs.get();
        Thread.sleep(100);
        assertEquals(runs, task.runs.get());
        manager.shutdown();
    }

    @Test
    void failingTaskKeepsRunning() throws Exception {
        TimerTaskManager manager = new TimerTaskManager();
        manager.startTimerTask();
        CountingTask task = new CountingTask(true);
        manager.registerTask(task);
        Thread.sleep(200);
        assertTrue(task.runs.get() >= 3);
        manager.shutdown();
    }
}
