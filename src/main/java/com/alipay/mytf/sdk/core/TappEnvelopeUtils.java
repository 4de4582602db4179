/*
 * Encrypts data for a tapp and decrypts envelopes sent to the caller. buildTappEnvelope takes the
 * tapp's ECIES secp256k1 public key from its TappInfo, stores the sender's encoded public key as
 * aux data, and encrypts with that public key and the sender's private key. decryptTappEnvelope
 * reverses this: it rebuilds the sender's public key from the aux data and decrypts with the
 * receiver's private key. decryptTappEnvelope looks up the "BC" provider by name, and
 * buildTappEnvelope is the one that registers it, so decryption only finds the provider once
 * something has registered it.
 */
package com.alipay.mytf.sdk.core;

import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint32;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;
import com.alipay.mytf.sdk.model.KeyType;
import com.alipay.mytf.sdk.model.TappEnvelope;
import com.alipay.mytf.sdk.model.TappInfo;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * tapp input tool
 */
public class TappEnvelopeUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(TappEnvelopeUtils.class);

    /**
     * encrypt data with tapp publicKey and user privateKey by this method
     *
     * @param tappInfo
     * @param userKeyPair pair
     * @param data
     * @return
     */
    public static TappEnvelope buildTappEnvelope(TappInfo tappInfo, KeyPair userKeyPair, byte[] data)
            throws MYTFSdkException {
        TappEnvelope tappEnvelope = new TappEnvelope();
        tappEnvelope.setEncAlgo(new Uint32(3L));
        // These lines run outside the try, so a null tappInfo or key map throws a plain
        // NullPointerException, not MYTFSdkException.
        Map<KeyType, byte[]> keyMap = tappInfo.getEncryptionKeys();
        byte[] ECIESkey = keyMap.get(KeyType.ECIES_SECP256K1_KEY);
        LOGGER.debug("ECIESKey: {}", ECIESkey);
        // Security.addProvider returns -1 and adds nothing when a provider with the same name is
        // already installed, so repeated calls do not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        try {
            ECPublicKey  publicKey = ECIESTool.GeneratePubKeyfromBytes(ECIESkey);
            // getEncoded on a public key gives its X.509 form, which decryptTappEnvelope parses
            // back with X509EncodedKeySpec.
            tappEnvelope.setAuxData(userKeyPair.getPublic().getEncoded());
            // A private key that is not a BouncyCastle ECPrivateKey throws ClassCastException
            // here, which is reported as SDK_BUILD_ENVELOPE_ERROR.
            tappEnvelope.encryptData(publicKey, (ECPrivateKey) userKeyPair.getPrivate(), data);
            return tappEnvelope;

        } catch (Exception e) {
            // initCause returns Throwable, so the cast restores the declared type while keeping
            // the original exception as the cause.
            throw (MYTFSdkException) new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_BUILD_ENVELOPE_ERROR).initCause(e);
        }
    }

    /**
     * decrypt message by this method
     * @param tappEnvelope
     * @param keyPair
     * @return byte[]
     * @throws MYTFSdkException
     */
    public static byte[] decryptTappEnvelope(TappEnvelope tappEnvelope, KeyPair keyPair)
            throws MYTFSdkException {
        try {
            byte[] encryptedData = tappEnvelope.getEncryptedData();
            KeyFactory keyFac = KeyFactory.getInstance("EC", "BC");
            // The aux data holds the sender's public key, which the receiver's private key needs
            // in order to decrypt.
            X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(tappEnvelope.getAuxData());
            ECPublicKey pubKey = (ECPublicKey) keyFac.generatePublic(pubX509);
            return tappEnvelope.decrptData(encryptedData, (ECPrivateKey) keyPair.getPrivate(), pubKey);
        } catch (Exception e) {
            throw (MYTFSdkException) new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECRYPT_ENVELOPE_ERROR).initCause(e);
        }
    }
}
