package com.alipay.mychain.sdk.domain.event;

import com.alipay.mychain.sdk.crypto.hash.Hash;
import com.alipay.mychain.sdk.domain.account.Identity;

/**
 * 订阅主题命中的一条日志
 */
public class EventTopicResult {

    private String topic;
    private byte[] logData;
    private Identity to;
    private Hash txHash;

    public EventTopicResult(String topic, byte[] logData, Identity to, Hash txHash) {
        this.topic = topic;
        this.logData = logData;
        this.to = to;
        this.txHash = txHash;
    }

    public String getTopic() {
        return topic;
    }

    public byte[] getLogData() {
        return logData;
    }

    public Identity getTo() {
        return to;
    }

    public Hash getTxHash() {
        return txHash;
    }
}
