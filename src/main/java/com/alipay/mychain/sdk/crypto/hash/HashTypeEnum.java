package com.alipay.mychain.sdk.crypto.hash;

/**
 * hash算法类型
 */
public enum HashTypeEnum {
    /**
     * SHA256 hash类型
     */
    SHA256(0),
    /**
     * SM3 hash类型
     */
    SM3(1),
    /**
     * Keccak hash类型
     */
    Keccak(2);

    /**
     * Numeric id set explicitly on each constant, independent of declaration order.
     */
    private int algId;

    HashTypeEnum(int algId) {
        this.algId = algId;
    }
}
