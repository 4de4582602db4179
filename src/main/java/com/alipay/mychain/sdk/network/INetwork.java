package com.alipay.mychain.sdk.network;

import com.alipay.mychain.sdk.api.env.ISslOption;
import com.alipay.mychain.sdk.api.env.NetworkOption;
import com.alipay.mychain.sdk.api.logging.ILogger;
import com.alipay.mychain.sdk.task.TimerTaskManager;

import java.util.List;

/**
 * The client's connections to the chain nodes.
 */
public interface INetwork {

    /**
     * 启动网络: connects to the nodes of networkOption.
     *
     * @return true once at least one node is connected; false, with everything logged, otherwise
     */
    boolean startup(NetworkOption networkOption, ISslOption sslOption,
                    TimerTaskManager timerTaskManager, ILogger logger);

    /**
     * 关闭网络; safe after a failed startup.
     */
    void shutDown();

    /**
     * @return one connection per node address, open or lost
     */
    List<Connection> getConnections();

    /**
     * Closes a lost connection and connects to its node again; the new connection takes its
     * place. Does nothing after shutDown.
     */
    void reconnect(Connection connection);
}
