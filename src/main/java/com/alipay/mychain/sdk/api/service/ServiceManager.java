/*
 * Owns one instance of each SDK service for the life of a client. startServices creates all eight
 * services at once and stopServices drops all of them, so the getters show whichever of the two
 * ran last and never a mix. The services are built with no arguments, so nothing passed to the
 * constructor or to startServices reaches them. Callers must run startServices before using any
 * getter and should treat a null result as a stopped manager.
 */
package com.alipay.mychain.sdk.api.service;

import com.alipay.mychain.sdk.api.MychainClient;
import com.alipay.mychain.sdk.api.env.ClientEnv;
import com.alipay.mychain.sdk.network.INetwork;
import com.alipay.mychain.sdk.task.TimerTaskManager;

/**
 * Holds the services of a started client. Getters return null before startServices and after
 * stopServices.
 */
public class ServiceManager {

    private AccountService accountService;

    private ContractService contractService;

    private QueryService queryService;

    private AdminService adminService;

    private EventService eventService;

    private ConfidentialService confidentialService;

    private EnvelopeService envelopeService;

    private SpvService spvService;

    /**
     * No service member is called yet, so the services hold nothing of the client's network,
     * timers or settings.
     */
    public ServiceManager(INetwork network, TimerTaskManager timerTaskManager, ClientEnv env) {
    }

    /**
     * 启动服务
     */
    public void startServices(MychainClient client) {
        // Each call makes fresh instances and replaces the earlier ones; references handed out
        // before stay with their callers.
        accountService = new AccountService();
        contractService = new ContractService();
        queryService = new QueryService();
        adminService = new AdminService();
        eventService = new EventService();
        confidentialService = new ConfidentialService();
        envelopeService = new EnvelopeService();
        spvService = new SpvService();
    }

    /**
     * 停止服务
     */
    public void stopServices() {
        // Clearing the fields does not touch services that callers already hold; only later getter
        // calls see null.
        accountService = null;
        contractService = null;
        queryService = null;
        adminService = null;
        eventService = null;
        confidentialService = null;
        envelopeService = null;
        spvService = null;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public ContractService getContractService() {
        return contractService;
    }

    public QueryService getQueryService() {
        return queryService;
    }

    public AdminService getAdminService() {
        return adminService;
    }

    public EventService getEventService() {
        return eventService;
    }

    public ConfidentialService getConfidentialService() {
        return confidentialService;
    }

    public EnvelopeService getEnvelopeService() {
        return envelopeService;
    }

    public SpvService getSPVService() {
        return spvService;
    }
}
