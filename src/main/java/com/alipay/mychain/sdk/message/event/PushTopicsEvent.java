/*
 * Carries the topic event results pushed by the chain. The list passed in is stored and returned
 * as the same reference, so later changes made by either side are seen by both.
 */
package com.alipay.mychain.sdk.message.event;

import com.alipay.mychain.sdk.domain.event.EventTopicResult;

import java.math.BigInteger;
import java.util.List;

/**
 * 主题事件推送
 */
public class PushTopicsEvent {

    private List<EventTopicResult> results;

    /**
     * Only the results are read, so the id is not kept.
     */
    public PushTopicsEvent(BigInteger id, List<EventTopicResult> results) {
        this.results = results;
    }

    public List<EventTopicResult> getResults() {
        return results;
    }
}
