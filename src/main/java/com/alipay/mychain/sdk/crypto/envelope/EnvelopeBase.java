package com.alipay.mychain.sdk.crypto.envelope;

import com.alipay.mychain.sdk.crypto.AlgoIdEnum;
import com.alipay.mychain.sdk.crypto.keypair.Keypair;
import com.alipay.mychain.sdk.crypto.pkeycipher.PkeyCipherBase;

import java.util.List;

/**
 * A digital envelope: data encrypted with a secret key, which is sealed for each recipient's
 * public key; a recipient opens it with a private key.
 */
public interface EnvelopeBase {
    /**
     * @return the envelope's algorithm
     */
    AlgoIdEnum getAlgo();

    /**
     * @return true when it can seal, that is, recipients are set
     */
    boolean isEncryptor();

    /**
     * @return true when it can open, that is, a private key is set
     */
    boolean isDecryptor();

    /**
     * Sets the recipients as public-key ciphers.
     *
     * @param pkeyCipherList the recipients' ciphers
     */
    void setPkeyCipherList(List<PkeyCipherBase> pkeyCipherList);

    /**
     * Sets the recipients as public keys.
     *
     * @param pubkeyList the recipients' keys
     */
    void setPubkeyList(List<Keypair> pubkeyList);

    /**
     * Sets the private key that opens envelopes.
     *
     * @param keypair a keypair holding a private key
     */
    void setPrivkey(Keypair keypair);

    /**
     * Sets the private key that opens envelopes, as a cipher.
     *
     * @param pkeyCipher a cipher holding a private key
     */
    void setPrivkey(PkeyCipherBase pkeyCipher);

    /**
     * Seals data for every recipient.
     *
     * @param plaintext data
     * @param secretKey the secret key, or null for a random one
     * @return the envelope
     */
    byte[] envelopeSeal(byte[] plaintext, byte[] secretKey);

    /**
     * Opens an envelope.
     *
     * @param cipherText the envelope
     * @param secretKey  the secret key, or null to recover it with the private key
     * @return data
     */
    byte[] envelopeOpen(byte[] cipherText, byte[] secretKey);
}
