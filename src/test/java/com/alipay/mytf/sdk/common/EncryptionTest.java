/*
 * Checks three layers of the SDK's encryption. The first is an ECDH exchange, in which one party's
 * private key and the other's public key give ciphertext that only that pair can open. The second
 * is AES-GCM with a freshly generated key and IV. The third is the tapp envelope, which seals data
 * under the tapp's registered ECIES key and can be opened only with the tapp's key pair. Each test
 * generates its own key pairs, so the tests share nothing but the fixed plaintext.
 */
package com.alipay.mytf.sdk.common;

import com.alipay.mytf.sdk.core.TappEnvelopeUtils;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.model.KeyType;
import com.alipay.mytf.sdk.model.TappEnvelope;
import com.alipay.mytf.sdk.model.TappInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.Collections;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * ECDH between two parties, AES-GCM, and the envelope a user seals for a tapp.
 */
class EncryptionTest {

    /**
     * Holds the word "request", which the ECDH test searches for in the ciphertext to show the
     * plaintext does not pass through in the clear.
     */
    private static final byte[] DATA = "a request for the tapp".getBytes(StandardCharsets.UTF_8);

    private static ECPublicKey pub(KeyPair keyPair) {
        return (ECPublicKey) keyPair.getPublic();
    }

    private static ECPrivateKey priv(KeyPair keyPair) {
        return (ECPrivateKey) keyPair.getPrivate();
    }

    @Test
    void ecdhEncryptsForTheOtherParty() {
        KeyPair user = ECIESTool.generateKeyECDH();
        KeyPair tapp = ECIESTool.generateKeyECDH();
        KeyPair stranger = ECIESTool.generateKeyECDH();

        // The tapp's public key goes to its encoded bytes and back, as a key received from outside
        // would. Decryption then pairs the user's public key with the tapp's private key, so both
        // sides must derive the same shared secret.
        byte[] ciphertext = ECIESTool.ECDHEncrypt(ECIESTool.GeneratePubKeyfromBytes(tapp.getPublic().getEncoded()),
                priv(user), DATA);

        assertFalse(new String(ciphertext, StandardCharsets.ISO_8859_1).contains("request"));
        assertArrayEquals(DATA, ECIESTool.ECDHDecrypt(pub(user), priv(tapp), ciphertext));
        // A third party's private key derives a different secret, and the failure surfaces as
        // MYTFSdkException rather than as wrong plaintext.
        assertThrows(MYTFSdkException.class, () -> ECIESTool.ECDHDecrypt(pub(user), priv(stranger), ciphertext));
    }

    @Test
    void aesGcmRoundTripsAndRefusesTampering() throws Exception {
        byte[] key = EncryptTool.genSecretKey();
        byte[] iv = EncryptTool.getIV();
        byte[] ciphertext = EncryptTool.encrypt(key, iv, DATA);

        // GCM appends a 16-byte tag, so the 22-byte plaintext gives 38 bytes of ciphertext.
        assertEquals(DATA.length + 16, ciphertext.length);
        assertArrayEquals(DATA, EncryptTool.decrypt(key, iv, ciphertext));

        // Flipping a single bit must fail the tag check on decryption.
        ciphertext[3] ^= 1;
        assertThrows(EncryptException.class, () -> EncryptTool.decrypt(key, iv, ciphertext));
        assertThrows(EncryptException.class, () -> EncryptTool.decrypt(key, new byte[16], ciphertext));
    }

    @Test
    void envelopeOpensWithTheTappKey() {
        KeyPair user = ECIESTool.generateKeyECDH();
        KeyPair tapp = ECIESTool.generateKeyECDH();
        TappInfo tappInfo = new TappInfo("xxxx", 1);
        // The envelope builder looks up the tapp's key under ECIES_SECP256K1_KEY; without this
        // entry it throws, as the last assertion shows.
        tappInfo.setEncryptionKeys(Collections.singletonMap(KeyType.ECIES_SECP256K1_KEY, tapp.getPublic().getEncoded()));

        TappEnvelope envelope = TappEnvelopeUtils.buildTappEnvelope(tappInfo, user, DATA);

        assertArrayEquals(DATA, TappEnvelopeUtils.decryptTappEnvelope(envelope, tapp));
        // The envelope's TLV form has three items in order: a uint32 value of 3, the sender's
        // encoded public key, then the encrypted data. Carrying the sender key lets the receiver
        // run ECDH with only its own key pair.
        TLVPacket packet = TLVPacket.decode(envelope.tlvEncode());
        assertEquals(3, packet.getTlvItems().get(0).getUint32Value());
        assertArrayEquals(user.getPublic().getEncoded(), packet.getTlvItems().get(1).getValue());
        assertArrayEquals(envelope.getEncryptedData(), packet.getTlvItems().get(2).getValue());
        assertThrows(MYTFSdkException.class,
                () -> TappEnvelopeUtils.decryptTappEnvelope(envelope, ECIESTool.generateKeyECDH()));
        assertThrows(MYTFSdkException.class,
                () -> TappEnvelopeUtils.buildTappEnvelope(new TappInfo("xxxx", 1), user, DATA));
    }
}
