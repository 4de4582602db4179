/*
 * Holds connection and threading settings, with defaults set on the fields: TLS transport, RLP
 * codec, no session flag, compression off, and limits and timers given in bytes, milliseconds or
 * counts. MychainClient.init picks the network implementation from networkType and passes the
 * whole object to the network's startup. The heartbeat task it builds reads heartbeatIntervalMs
 * and retryHeartbeatTimes. All values are boxed, so a setter given null stores null for whichever
 * reader unboxes it.
 */
package com.alipay.mychain.sdk.api.env;

import com.alipay.mychain.sdk.common.CodecType;
import com.alipay.mychain.sdk.common.NetworkType;
import com.alipay.mychain.sdk.common.SessionFlag;

import java.net.InetSocketAddress;
import java.util.List;

/**
 * 网络设置
 *
 */
public class NetworkOption {

    /**
     * This has no default and stays null until set; ClientEnv.build fills it from its argument.
     */
    private List<InetSocketAddress> socketAddressList;

    private CodecType codecType = CodecType.RLP;

    private NetworkType networkType = NetworkType.TLS;

    private SessionFlag sessionFlag = SessionFlag.SESSION_NONE;

    private Boolean enableCompress = false;

    private Integer compressSizeLimit = 1024; // byte(s) 1k

    /**
     * 1024 * 1024 * 16 = 16,777,216 bytes, computed in int arithmetic and well below
     * Integer.MAX_VALUE.
     */
    private Integer maxMessageSize = 1024 * 1024 * 16; // byte 16M

    private Integer connectTimeoutMs = 3 * 1000; // 毫秒

    /**
     * MychainClient.init hands this value and retryHeartbeatTimes unchanged to the HeartBeatTask
     * constructor, as 3000 and 3 by default.
     */
    private Integer heartbeatIntervalMs = 3 * 1000; // 毫秒

    private Integer retryHeartbeatTimes = 3;

    /**
     * This value is not read in MychainClient.init; it reaches the network only as part of the
     * option object passed to startup.
     */
    private Integer retryConnectTimes = 3;

    /**
     * The defaults are 4 and 10000. Like retryConnectTimes, these values are only stored here and
     * reach the network through the option object.
     */
    private Integer coreThreadPoolSize = 4;

    private Integer threadPoolQueueSize = 10000;

    public List<InetSocketAddress> getSocketAddressList() {
        return socketAddressList;
    }

    public void setSocketAddressList(List<InetSocketAddress> socketAddressList) {
        this.socketAddressList = socketAddressList;
    }

    public CodecType getCodecType() {
        return codecType;
    }

    public void setCodecType(CodecType codecType) {
        this.codecType = codecType;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * MychainClient.init reads this value once to pick the network through NetworkFactory, so
     * changing it after init does not affect a running client.
     */
    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public Boolean getEnableCompress() {
        return enableCompress;
    }

    public void setEnableCompress(Boolean enableCompress) {
        this.enableCompress = enableCompress;
    }

    public Integer getCompressSizeLimit() {
        return compressSizeLimit;
    }

    public void setCompressSizeLimit(Integer compressSizeLimit) {
        this.compressSizeLimit = compressSizeLimit;
    }

    public Integer getMaxMessageSize() {
        return maxMessageSize;
    }

    public void setMaxMessageSize(Integer maxMessageSize) {
        this.maxMessageSize = maxMessageSize;
    }

    public Integer getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public void setConnectTimeoutMs(Integer connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    public Integer getHeartbeatIntervalMs() {
        return heartbeatIntervalMs;
    }

    public void setHeartbeatIntervalMs(Integer heartbeatIntervalMs) {
        this.heartbeatIntervalMs = heartbeatIntervalMs;
    }

    public Integer getRetryHeartbeatTimes() {
        return retryHeartbeatTimes;
    }

    public void setRetryHeartbeatTimes(Integer retryHeartbeatTimes) {
        this.retryHeartbeatTimes = retryHeartbeatTimes;
    }

    public Integer getRetryConnectTimes() {
        return retryConnectTimes;
    }

    public void setRetryConnectTimes(Integer retryConnectTimes) {
        this.retryConnectTimes = retryConnectTimes;
    }

    public Integer getCoreThreadPoolSize() {
        return coreThreadPoolSize;
    }

    public void setCoreThreadPoolSize(Integer coreThreadPoolSize) {
        this.coreThreadPoolSize = coreThreadPoolSize;
    }

    public Integer getThreadPoolQueueSize() {
        return threadPoolQueueSize;
    }

    public void setThreadPoolQueueSize(Integer threadPoolQueueSize) {
        this.threadPoolQueueSize = threadPoolQueueSize;
    }

    public SessionFlag getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(SessionFlag sessionFlag) {
        this.sessionFlag = sessionFlag;
    }
}
