package com.alipay.mychain.sdk.message.event;

import com.alipay.mychain.sdk.domain.event.EventTopicResult;

import java.math.BigInteger;
import java.util.List;

/**
 * 主题事件推送
 */
public class PushTopicsEvent {

    private BigInteger id;
    private List<EventTopicResult> results;

    public PushTopicsEvent(BigInteger id, List<EventTopicResult> results) {
        this.id = id;
        this.results = results;
    }

    public BigInteger getId() {
        return id;
    }

    public List<EventTopicResult> getResults() {
        return results;
    }
}
