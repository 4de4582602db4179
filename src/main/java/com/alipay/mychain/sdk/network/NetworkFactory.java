/*
 * Maps a NetworkType to a new, unstarted INetwork. Only TLS is supported, and any other type
 * raises IllegalArgumentException.
 */
package com.alipay.mychain.sdk.network;

import com.alipay.mychain.sdk.common.NetworkType;

/**
 * 网络工厂
 */
public class NetworkFactory {

    /**
     * @return a new, not yet started network of the given type
     */
    public static INetwork getClientNetwork(NetworkType networkType) {
        // A null type makes the switch throw NullPointerException before the default branch is
        // reached.
        switch (networkType) {
            case TLS:
                return new TlsNetwork();
            default:
                throw new IllegalArgumentException("unsupported network type " + networkType);
        }
    }
}
