/*
 * Periodic task that passes heartbeatIntervalMs and TaskType.ALWAYS to AbstractTask and, on each
 * run, checks every connection's unanswered-heartbeat count. Below retryHeartbeatTimes it sends
 * another heartbeat; at or above that limit it asks the network to reconnect that node instead.
 */
package com.alipay.mychain.sdk.network;

import com.alipay.mychain.sdk.api.logging.ILogger;
import com.alipay.mychain.sdk.task.AbstractTask;
import com.alipay.mychain.sdk.task.TaskType;

/**
 * 心跳任务. Each run sends a heartbeat to every node; a node that has left retryHeartbeatTimes
 * heartbeats in a row unanswered is taken as lost and connected again instead.
 */
public class HeartBeatTask extends AbstractTask {

    private final INetwork network;

    private final int retryHeartbeatTimes;

    public HeartBeatTask(INetwork network, ILogger logger, Integer heartbeatIntervalMs,
                         Integer retryHeartbeatTimes) {
        super(heartbeatIntervalMs, TaskType.ALWAYS, logger);
        this.network = network;
        this.retryHeartbeatTimes = retryHeartbeatTimes;
    }

    @Override
    public void run() {
        for (Connection connection : network.getConnections()) {
            // Example with retryHeartbeatTimes 3: three runs send heartbeats 1, 2 and 3. If none
            // is answered, the fourth run finds the count at 3 and reconnects instead of sending.
            if (connection.getUnansweredHeartBeats() >= retryHeartbeatTimes) {
                logger.error("node {} left {} heartbeats unanswered, connecting again",
                    connection.getAddress(), connection.getUnansweredHeartBeats());
                // If the reconnect fails, the old closed connection stays in the list with its
                // count unchanged, so the next run tries again. With TlsNetwork the list is
                // copy-on-write, so replacing an entry during this loop is allowed.
                network.reconnect(connection);
            } else {
                connection.sendHeartBeat();
            }
        }
    }
}
