/*
 * Manages the lifecycle of a chain client. init takes a ClientEnv, loads the native PrivacyLib
 * when asked, opens the network chosen by the env's network type, starts a timer-task manager,
 * registers a heartbeat task on it and finally starts the services, which receive this client. The
 * isStart flag guards both ends: init succeeds only once until shutDown, and shutDown does nothing
 * unless init succeeded. The service getters delegate to the ServiceManager; before any init
 * attempt that field is null and they throw NullPointerException.
 */
package com.alipay.mychain.sdk.api;

import com.alipay.mychain.sdk.api.env.ClientEnv;
import com.alipay.mychain.sdk.api.service.AccountService;
import com.alipay.mychain.sdk.api.service.AdminService;
import com.alipay.mychain.sdk.api.service.ConfidentialService;
import com.alipay.mychain.sdk.api.service.ContractService;
import com.alipay.mychain.sdk.api.service.EnvelopeService;
import com.alipay.mychain.sdk.api.service.EventService;
import com.alipay.mychain.sdk.api.service.QueryService;
import com.alipay.mychain.sdk.api.service.ServiceManager;
import com.alipay.mychain.sdk.api.service.SpvService;
import com.alipay.mychain.sdk.network.HeartBeatTask;
import com.alipay.mychain.sdk.network.INetwork;
import com.alipay.mychain.sdk.network.NetworkFactory;
import com.alipay.mychain.sdk.task.TimerTaskManager;

import io.netty.util.internal.NativeLibraryLoader;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class MychainClient {

    /**
     * Set true only as init's last step, after the services start. A failure part way through
     * therefore leaves it false, and init may be called again.
     */
    private Boolean isStart = false;

    private ClientEnv env;

    private ServiceManager serviceManager;

    private INetwork network;

    private TimerTaskManager timerTaskManager;


    /**
     * 唯一初始化入口
     * 
     * @param env 客户端配置
     * @return 启动成功返回true,失败返回false
     */
    public boolean init(ClientEnv env) {
        // 如果已经启动，或者没有设env填参数,返回false
        if (isStart || env == null) {
            return false;
        }

        // 如果没有设置logger，返回false
        if (env.getLogger() == null) {
            return false;
        }

        try {

            // 加载隐私库
            if (env.getNeedPrivacy()) {
                // getNeedPrivacy returns a Boolean, so a null set through setNeedPrivacy makes
                // this unboxing throw NullPointerException. Like a load failure, that lands in the
                // catch below and init returns false.
                NativeLibraryLoader
                        .loadFirstAvailable(MychainClient.class.getClassLoader(), "PrivacyLib");
            }

            // The env is stored before the network starts because every later step reads its
            // options through this.env. A failed init leaves this env in place.
            this.env = env;

            // 初始化网络
            network = NetworkFactory.getClientNetwork(env.getNetworkOption().getNetworkType());

            // 初始化定时任务管理器并且启动定时任务
            timerTaskManager = new TimerTaskManager();
            // The manager is created and started before network startup, which receives it. Both
            // failure paths below therefore have to shut it down as well.
            timerTaskManager.startTimerTask();

            // 启动网络
            boolean result = network.startup(this.env.getNetworkOption(), this.env.getSslOption(),
                timerTaskManager, this.env.getLogger());
            // A false result stops the network and then the timers, in the same order as the catch
            // block, before any heartbeat or service exists.
            if (!result) {
                if (network != null) {
                    network.shutDown();
                }

                if (timerTaskManager != null) {
                    timerTaskManager.shutdown();
                }

                return false;
            }

            // 启动心跳
            HeartBeatTask task = new HeartBeatTask(network, this.env.getLogger(),
                this.env.getNetworkOption().getHeartbeatIntervalMs(),
                this.env.getNetworkOption().getRetryHeartbeatTimes());
            // The heartbeat takes its interval and retry count from NetworkOption, 3000 ms and 3
            // by default, and runs on the shared timer manager.
            timerTaskManager.registerTask(task);


            // 初始化服务
            serviceManager = new ServiceManager(network, timerTaskManager, this.env);
            // Services start last and are handed this client. If startServices throws, the catch
            // stops the network and timers, but serviceManager stays set.
            serviceManager.startServices(this);

        } catch (Throwable cause) {
            // Any Throwable, native link errors included, is logged, network and timers are
            // stopped, and init returns false.
            env.getLogger().error("init caught exception, cause: {}\n{}", cause.getMessage(),
                ExceptionUtils.getStackTrace(cause));
            if (network != null) {
                network.shutDown();
            }

            if (timerTaskManager != null) {
                timerTaskManager.shutdown();
            }
            return false;
        }

        isStart = true;
        return true;
    }

    /**
     * 唯一销毁入口,主动调用
     * 
     * @return 销毁成功返回true,失败返回false
     */
    public boolean shutDown() {
        // A client that never finished init, or is already shut down, returns false without
        // touching any component.
        if (!isStart) {
            return false;
        }

        // Teardown runs in reverse of startup: services first, then the network, then the timer
        // manager that was handed to the network and holds the heartbeat.
        if (serviceManager != null) {
            serviceManager.stopServices();
        }

        if (network != null) {
            network.shutDown();
        }

        if (timerTaskManager != null) {
            timerTaskManager.shutdown();
        }

        // Clearing the flag lets init be called again on the same object; that call creates a new
        // network, timer manager and service manager.
        isStart = false;
        return true;
    }

    /**
     * 获取钱包服务接口
     * 
     * @see com.alipay.mychain.sdk.api.service.AccountService
     */
    public AccountService getAccountService() {
        return serviceManager.getAccountService();
    }

    /**
     * 获取合约服务接口
     * 
     * @see com.alipay.mychain.sdk.api.service.ContractService
     */
    public ContractService getContractService() {
        return serviceManager.getContractService();
    }

    /**
     * 获取查询服务接口
     * 
     * @see com.alipay.mychain.sdk.api.service.QueryService
     */
    public QueryService getQueryService() {
        return serviceManager.getQueryService();
    }

    /**
     * 获取管理服务接口
     * 
     * @see com.alipay.mychain.sdk.api.service.AdminService
     */
    public AdminService getAdminService() {
        return serviceManager.getAdminService();
    }

    /**
     * 获取事件服务接口
     * 
     * @see com.alipay.mychain.sdk.api.service.EventService
     */
    public EventService getEventService() {
        return serviceManager.getEventService();
    }

    /**
     * 获取隐私交易服务接口
     * 
     * @see com.alipay.mychain.sdk.api.service.ConfidentialService
     */
    public ConfidentialService getConfidentialService() {
        return serviceManager.getConfidentialService();
    }

    /**
     * 获取envelope服务接口
     *
     * @see com.alipay.mychain.sdk.api.service.EnvelopeService
     */
    public EnvelopeService getEnvelopeService() {
        return serviceManager.getEnvelopeService();
    }

    /**
     * 获取spv服务接口
     *
     * @see com.alipay.mychain.sdk.api.service.SpvService
     */
    public SpvService getSPVService() {
        return serviceManager.getSPVService();
    }

    /**
     * 获取初始化env
     *
     * @see com.alipay.mychain.sdk.api.env.ClientEnv
     */
    public ClientEnv getMychainClientEnv() {
        return env;
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public INetwork getNetwork() {
        return network;
    }

    public TimerTaskManager getTimerTaskManager() {
        return timerTaskManager;
    }

}
