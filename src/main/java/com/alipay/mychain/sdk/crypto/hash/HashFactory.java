/*
 * Maps a HashTypeEnum to a hash function. Each returned Hasher creates its own Bouncy Castle
 * digest on every call and runs it through the digest helper below.
 */
package com.alipay.mychain.sdk.crypto.hash;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.KeccakDigest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;

/**
 * Gives the hash function of a HashTypeEnum: SHA-256, SM3 or Keccak-256.
 */
public class HashFactory {

    private HashFactory() {
    }

    /**
     * A hash function.
     */
    public interface Hasher {
        /**
         * Hashes the data.
         *
         * @param data the input
         * @return the digest
         */
        byte[] hash(byte[] data);
    }

    /**
     * Gets the hash function of a type; it may be shared between threads.
     *
     * @param hashType the hash type
     * @return the hash function
     */
    public static Hasher getHash(HashTypeEnum hashType) {
        // A null hashType throws NullPointerException here, because a switch on an enum reads its
        // ordinal.
        switch (hashType) {
            case SHA256:
                return data -> digest(new SHA256Digest(), data);
            case SM3:
                return data -> digest(new SM3Digest(), data);
            case Keccak:
                // KeccakDigest with 256 bits uses Keccak padding, so its output differs from
                // SHA3-256 for the same input.
                return data -> digest(new KeccakDigest(256), data);
            default:
                throw new IllegalArgumentException("unknown hash type " + hashType);
        }
    }

    /**
     * Hashes in one pass: the whole input goes in through a single update, the output array takes
     * the digest's size (32 bytes for all three types), and doFinal also resets the digest.
     */
    private static byte[] digest(Digest digest, byte[] data) {
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
