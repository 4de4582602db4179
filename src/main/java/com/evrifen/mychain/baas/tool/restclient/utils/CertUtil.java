/*
 * Signs text with a PEM private key, using Bouncy Castle both for the key conversion and for the
 * signature.
 */
package com.evrifen.mychain.baas.tool.restclient.utils;

import com.alipay.mychain.sdk.crypto.keyoperator.Pkcs8KeyOperator;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

public class CertUtil {
    /**
     * One provider instance, passed explicitly on every use, so it never has to be registered with
     * Security.
     */
    private static final Provider PROVIDER = new BouncyCastleProvider();

    /**
     * Signs the UTF-8 bytes of content with the PKCS#8 PEM private key secretText: SHA256withRSA
     * for an RSA key, SHA256withECDSA for an EC key. Returns the signature in Base64.
     */
    public static String sign(String content, String secretText) throws Exception {
        // The PEM is parsed into a PrivateKeyInfo and then turned into a JCA key through the same
        // provider.
        PrivateKey key = new JcaPEMKeyConverter().setProvider(PROVIDER)
                .getPrivateKey(Pkcs8KeyOperator.readPrivateKeyInfo(new StringReader(secretText), null));
        // Any algorithm name other than "RSA" falls through to SHA256withECDSA, so a key of a
        // third family fails at initSign with an InvalidKeyException.
        Signature signature = Signature.getInstance(
                "RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SHA256withECDSA", PROVIDER);
        signature.initSign(key);
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        // The raw signature, DER-encoded for ECDSA, is Base64 encoded with the standard alphabet
        // and padding.
        return Base64.getEncoder().encodeToString(signature.sign());
    }
}
