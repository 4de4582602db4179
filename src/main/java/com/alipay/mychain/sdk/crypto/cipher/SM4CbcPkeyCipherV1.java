/*
 * Encrypts a byte array with a 16-byte SM4 key. encrypt draws a fresh random IV, runs process in
 * encrypt mode and puts the algorithm id and the IV in front. decrypt reads the IV from the bytes
 * after the id and runs process in decrypt mode on the rest. process builds a new cipher on every
 * call, so an instance holds nothing but its key.
 */
package com.alipay.mychain.sdk.crypto.cipher;

import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;

import java.security.SecureRandom;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Arrays;

/**
 * SM4-128 in CBC mode with PKCS#7 padding. The output is:
 * | bytes | content |
 * | ---   | ---     |
 * | 2     | algorithm id 0x00CA |
 * | 16    | random IV |
 * | rest  | ciphertext |
 */
public class SM4CbcPkeyCipherV1 {
    private static final byte[] ALGO_ID = {0x00, (byte) 0xCA};
    private static final int IV_LENGTH = 16;

    private final byte[] secretKey;

    /**
     * @param secretKey 16-byte SM4 key
     */
    public SM4CbcPkeyCipherV1(byte[] secretKey) {
        this.secretKey = secretKey;
    }

    public byte[] encrypt(byte[] plaintext) {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on each call makes two encryptions of the same plaintext differ.
        new SecureRandom().nextBytes(iv);
        // Example: 20 plaintext bytes pad to 32, so the output is 2 + 16 + 32 = 50 bytes.
        return Arrays.concatenate(ALGO_ID, iv, process(true, iv, plaintext, 0));
    }

    public byte[] decrypt(byte[] cipherText) {
        int ivStart = ALGO_ID.length;
        byte[] iv = Arrays.copyOfRange(cipherText, ivStart, ivStart + IV_LENGTH);
        return process(false, iv, cipherText, ivStart + IV_LENGTH);
    }

    private byte[] process(boolean forEncryption, byte[] iv, byte[] input, int inputOffset) {
        try {
            BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
                CBCBlockCipher.newInstance(new SM4Engine()), new PKCS7Padding());
            cipher.init(forEncryption, new ParametersWithIV(new KeyParameter(secretKey), iv));
            int inputLength = input.length - inputOffset;
            // getOutputSize gives an upper bound; on decrypt the padding is removed only in
            // doFinal, so copyOf trims the array to the real length.
            byte[] out = new byte[cipher.getOutputSize(inputLength)];
            int length = cipher.processBytes(input, inputOffset, inputLength, out, 0);
            length += cipher.doFinal(out, length);
            return Arrays.copyOf(out, length);
        } catch (Exception e) {
            // Any failure, including a wrong key length or bad padding on decrypt, comes out as
            // MychainSdkException with ErrorCode.OTHERS.
            throw new MychainSdkException(ErrorCode.OTHERS, e.toString());
        }
    }
}
