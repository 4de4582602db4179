/*
 * Makes signatures with one private key; sign builds a fresh JCA Signature from the stored
 * algorithm and provider on each call.
 */
package com.alipay.mychain.sdk.crypto.signer;

import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;

/**
 * 签名器: signs with one private key by one signature algorithm (MyCrypto picks both by key type).
 */
public class SignerBase {

    private final String algorithm;
    private final PrivateKey privateKey;
    private final Provider provider;

    public SignerBase(String algorithm, PrivateKey privateKey, Provider provider) {
        this.algorithm = algorithm;
        this.privateKey = privateKey;
        this.provider = provider;
    }

    /**
     * @return the DER signature over data
     */
    public byte[] sign(byte[] data) {
        try {
            // No Signature object lasts beyond one call, so several threads can use one SignerBase
            // without sharing signing state.
            Signature signature = Signature.getInstance(algorithm, provider);
            signature.initSign(privateKey);
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            // Errors such as an algorithm the provider lacks or a key it rejects are reported as
            // SDK_INVALID_PRIVATE_KEY.
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PRIVATE_KEY, e.getMessage());
        }
    }
}
