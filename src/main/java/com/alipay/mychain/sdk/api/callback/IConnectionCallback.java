/*
 * Declares two callbacks, each receiving the socket address of a connection event.
 */
package com.alipay.mychain.sdk.api.callback;

import java.net.InetSocketAddress;

public interface IConnectionCallback {

    void onConnect(InetSocketAddress inetSocketAddress);

    void onDisConnect(InetSocketAddress inetSocketAddress);

}
