package com.alipay.mychain.sdk.crypto.pkeycipher;

import com.alipay.mychain.sdk.crypto.AlgoIdEnum;

/**
 * A public-key cipher: seals data with a public key, opens it with the private key.
 */
public interface PkeyCipherBase {
    /**
     * @return the cipher's algorithm
     */
    AlgoIdEnum getAlgo();

    /**
     * @return true when it holds a public key
     */
    boolean isEncryptor();

    /**
     * @return true when it holds a private key
     */
    boolean isDecryptor();

    /**
     * Seals data for the public key.
     *
     * @param plaintext data
     * @return the sealed record
     */
    byte[] encrypt(byte[] plaintext);

    /**
     * Opens a sealed record with the private key; throws when the record is not for this key.
     *
     * @param cipherText the sealed record
     * @return data
     */
    byte[] decrypt(byte[] cipherText);
}
