package com.alipay.mychain.sdk.crypto;

/**
 * Algorithms of envelopes and public-key ciphers.
 */
public enum AlgoIdEnum {
    /**
     * SM2 local envelope, version 1
     */
    ENVELOPE_SM2_LOCAL_V1,

    /**
     * SM2 local public-key cipher, version 1
     */
    PKEY_CIPHER_SM2_LOCAL_V1
}
