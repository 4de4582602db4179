package com.alipay.mychain.sdk.common;

/**
 * 网络类型
 */
public enum NetworkType {

    /**
     * Node connections over TLS with a client key and certificate.
     */
    TLS

}
