package com.alipay.mychain.sdk.common;

/**
 * 合约调用参数
 */
public abstract class Parameters {

    /**
     * The call data as the contract receives it.
     */
    public abstract byte[] getEncodedData();
}
