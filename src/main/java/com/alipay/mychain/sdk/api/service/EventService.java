/*
 * Holds the fixed set of built-in event topics and exposes it read-only through a static getter.
 */
package com.alipay.mychain.sdk.api.service;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 事件服务接口
 */
public class EventService {

    /**
     * Topics the node itself logs for its own transaction kinds; a listener takes them as given,
     * neither hashed nor hex-encoded.
     */
    private static final Set<String> TOPICS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "create_account", "deposit_data", "transfer_balance", "deploy_contract", "call_contract",
        "update_contract")));

    /**
     * Returns the shared unmodifiable set itself, so an add or remove by a caller throws
     * UnsupportedOperationException.
     */
    public static Set<String> getTOPICS() {
        return TOPICS;
    }
}
