package com.alipay.mytf.sdk.model;

public enum KeyType {
    RSA_2048_KEY(0),
    RSA_4096_KEY(1),
    ECDSA_SECP256K1_KEY(2),
    ECIES_SECP256K1_KEY(3),
    ECELGAMAL_SECP256K1_KEY(4),
    AESGCM_128_KEY(5),
    AESGCM_256_KEY(6),
    ;


    /**
     * The Typecode.
     */
    private int typecode;

    KeyType(int typecode) {
        this.typecode = typecode;
    }

    /**
     * Gets typecode.
     *
     * @return the typecode
     */
    public int getTypecode() {
        return typecode;
    }

    /**
     * Get key type by typecode.
     *
     * @param typecode the typecode
     * @return the key type by typecode, or null if none matches
     */
    public static KeyType getKeyTypeByTypeCode(int typecode) {
        // Matches on the stored typecode, not the ordinal. Returns null when no constant matches,
        // so callers must check.
        Class<KeyType> clz = KeyType.class;
        KeyType result = null;
        for (KeyType obj : clz.getEnumConstants()) {
            if (obj.typecode == typecode) {
                result = obj;
                break;
            }
        }
        return result;
    }
}
