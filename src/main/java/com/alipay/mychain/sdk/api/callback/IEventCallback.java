/*
 * Callback through which the SDK hands a pushed topic event to the application.
 */
package com.alipay.mychain.sdk.api.callback;

import com.alipay.mychain.sdk.message.event.PushTopicsEvent;

/**
 * 事件回调
 */
public interface IEventCallback {

    void onEvent(PushTopicsEvent message);
}
