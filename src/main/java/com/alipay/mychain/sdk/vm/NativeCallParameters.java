/*
 * Passes call data through untouched: getEncodedData returns the array last given to setData,
 * without copying, or an empty array if none was set.
 */
package com.alipay.mychain.sdk.vm;

import com.alipay.mychain.sdk.common.Parameters;

/**
 * 原生合约调用参数, the call data as given
 */
public class NativeCallParameters extends Parameters {

    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] getEncodedData() {
        return data;
    }
}
