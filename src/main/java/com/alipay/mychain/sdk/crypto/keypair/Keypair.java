/*
 * Holds tagged key bytes for the crypto classes; the presence checks ignore the tag, and the raw
 * getters strip it off.
 */
package com.alipay.mychain.sdk.crypto.keypair;

import java.util.Arrays;

/**
 * A public and/or private key, each given as a 2-byte big-endian type tag followed by the key
 * itself (for SM2: the 65-byte uncompressed point and the 32-byte scalar).
 */
public class Keypair {
    /**
     * Length of the type tag before the key.
     */
    private static final int TAG_LENGTH = 2;

    private final byte[] pubkey;
    private final byte[] privkey;

    /**
     * @param pubkey  tagged public key, or null
     * @param privkey tagged private key, or null
     */
    public Keypair(byte[] pubkey, byte[] privkey) {
        // The caller's arrays are kept as given, not copied.
        this.pubkey = pubkey;
        this.privkey = privkey;
    }

    /**
     * The key type, read from the tag of the public key, or of the private key when there is no
     * public key.
     *
     * @return the type, or null when the tag is unknown
     */
    public KeyTypeEnum getType() {
        return KeyTypeEnum.fromTaggedKey(isPubkey() ? pubkey : privkey);
    }

    public boolean isPubkey() {
        // A key that is only its 2-byte tag counts as absent: a 2-byte array gives false and a
        // 67-byte SM2 key gives true.
        return pubkey != null && pubkey.length > TAG_LENGTH;
    }

    public boolean isPrivkey() {
        return privkey != null && privkey.length > TAG_LENGTH;
    }

    /**
     * @return the tagged public key
     */
    public byte[] getPubkey() {
        // Returns the stored array itself, tag included; the raw getters below return fresh
        // copies.
        return pubkey;
    }

    /**
     * @return the public key without its tag
     */
    public byte[] getRawPubkey() {
        // For example, a 67-byte tagged SM2 key gives its 65-byte uncompressed point.
        return Arrays.copyOfRange(pubkey, TAG_LENGTH, pubkey.length);
    }

    /**
     * @return the private key without its tag
     */
    public byte[] getRawPrivkey() {
        return Arrays.copyOfRange(privkey, TAG_LENGTH, privkey.length);
    }
}
