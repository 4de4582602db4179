/*
 * Wraps the bytes of an account public key and gives them as hex through ByteUtils.
 */
package com.alipay.mychain.sdk.domain.account;

import com.alipay.mychain.sdk.utils.ByteUtils;

/**
 * 账户公钥
 */
public class PublicKey {

    private byte[] value;

    public PublicKey(byte[] value) {
        this.value = value;
    }

    public String hexStrValue() {
        return ByteUtils.toHexString(value);
    }
}
