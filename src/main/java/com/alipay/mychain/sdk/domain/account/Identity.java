/*
 * Identity of an account or contract, a kind of Hash; Utils.getIdentityByName makes one from the
 * SHA-256 digest of a name.
 */
package com.alipay.mychain.sdk.domain.account;

import com.alipay.mychain.sdk.crypto.hash.Hash;

/**
 * 账户或合约标识, a 32-byte value
 */
public class Identity extends Hash {

    private static final long serialVersionUID = 1L;

    public Identity() {
        super();
    }

    public Identity(byte[] value) {
        super(value);
    }

    public Identity(String hexString) {
        super(hexString);
    }
}
