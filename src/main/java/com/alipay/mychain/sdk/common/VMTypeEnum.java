/*
 * Virtual machine kinds a contract can run on, each with a fixed numeric code that is one more
 * than its ordinal.
 */
package com.alipay.mychain.sdk.common;

/**
 * 虚拟机类型
 */
public enum VMTypeEnum {
    /**
     * solidity合约
     */
    EVM(1),
    /**
     * wasm合约
     */
    WASM(2),
    /**
     * 原生合约
     */
    NATIVE(3);

    private int code;

    VMTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
