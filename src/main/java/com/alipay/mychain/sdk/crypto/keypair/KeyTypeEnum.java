/*
 * Key types with numeric tags; the tag is written in front of the key bytes and read back here to
 * recover the type.
 */
package com.alipay.mychain.sdk.crypto.keypair;

/**
 * Key types, each with the 2-byte tag that starts its key bytes.
 */
public enum KeyTypeEnum {
    /**
     * secp256k1 ECDSA key
     */
    KEY_ECCK1_PKCS8(1),
    /**
     * SM2 key
     */
    KEY_SM2_PKCS8(3);

    private final int tag;

    KeyTypeEnum(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Gets the type whose tag starts the key bytes.
     *
     * @param key tagged key bytes
     * @return the type, or null when no type has that tag
     */
    public static KeyTypeEnum fromTaggedKey(byte[] key) {
        // Reads the first two bytes big-endian, so 0x00 0x03 gives 3, which is KEY_SM2_PKCS8; the
        // key must have at least two bytes.
        int tag = ((key[0] & 0xff) << 8) | (key[1] & 0xff);
        for (KeyTypeEnum type : values()) {
            if (type.tag == tag) {
                return type;
            }
        }
        return null;
    }
}
