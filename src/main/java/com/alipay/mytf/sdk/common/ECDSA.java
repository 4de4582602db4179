/*
 * Checks a secp256k1 signature with the BC provider. ECIESTool parses the public key bytes, a
 * SHA256withECDSA verifier is fed the data, and any failure along the way becomes a logged warning
 * and a false result. Callers therefore only ever see a boolean.
 */
package com.alipay.mytf.sdk.common;

import java.security.Signature;

import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ECDSA over secp256k1: X.509 DER public keys, SHA256withECDSA, DER signatures.
 */
public class ECDSA {
    private static final Logger LOGGER = LoggerFactory.getLogger(ECDSA.class);

    private ECDSA() {
    }

    /**
     * @return false when the signature does not verify or key or signature cannot be read
     */
    public static boolean verifySecp256k1(byte[] data, byte[] publicKey, byte[] signature) {
        try {
            // reading the key registers the BC provider
            ECPublicKey key = ECIESTool.GeneratePubKeyfromBytes(publicKey);
            Signature verifier = Signature.getInstance("SHA256withECDSA", "BC");
            verifier.initVerify(key);
            verifier.update(data);
            // The verifier hashes the data with SHA-256 itself, so data must be the message, not
            // its digest.
            return verifier.verify(signature);
        } catch (Exception e) {
            LOGGER.warn("verify secp256k1 signature fail.", e);
            return false;
        }
    }
}
