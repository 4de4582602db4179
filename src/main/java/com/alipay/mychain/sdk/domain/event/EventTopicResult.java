/*
 * Carries one matched event log as its topic and raw log data; both are set in the constructor and
 * only read afterwards, through getters.
 */
package com.alipay.mychain.sdk.domain.event;

import com.alipay.mychain.sdk.crypto.hash.Hash;
import com.alipay.mychain.sdk.domain.account.Identity;

/**
 * 订阅主题命中的一条日志
 */
public class EventTopicResult {

    private String topic;
    private byte[] logData;

    /**
     * Only the topic and the log data are read, so the log's contract and transaction are not
     * kept.
     */
    public EventTopicResult(String topic, byte[] logData, Identity to, Hash txHash) {
        this.topic = topic;
        this.logData = logData;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public byte[] getLogData() {
        return logData;
    }
}
