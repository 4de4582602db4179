/*
 * Builds and opens SM2 local envelopes: the plaintext is encrypted once with a 16-byte SM4 CBC
 * key, and that key is then encrypted separately with each configured SM2 public key. The setters
 * load the state first: setPubkeyList or setPkeyCipherList fill the recipient list, and setPrivkey
 * fills the single opener. isEncryptor and isDecryptor gate envelopeSeal and envelopeOpen. Sealing
 * writes a 2-byte big-endian count, then the sealed keys in list order, then the SM4 ciphertext.
 * Opening walks the sealed keys, keeps the first one the private key can decrypt, and applies it
 * to the trailing ciphertext.
 */
package com.alipay.mychain.sdk.crypto.envelope;

import com.alipay.mychain.sdk.crypto.AlgoIdEnum;
import com.alipay.mychain.sdk.crypto.cipher.SM4CbcPkeyCipherV1;
import com.alipay.mychain.sdk.crypto.keypair.KeyTypeEnum;
import com.alipay.mychain.sdk.crypto.keypair.Keypair;
import com.alipay.mychain.sdk.crypto.pkeycipher.PkeyCipherBase;
import com.alipay.mychain.sdk.crypto.pkeycipher.SM2PkeyCipherV1;
import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;

import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * SM2 local envelope: the SM4 secret key is sealed with each SM2 public key.
 */
public class SM2EnvelopeV1 implements EnvelopeBase {
    /**
     * SM4-128 takes a 16-byte key, so this is also the only length accepted for a caller-supplied
     * secret key.
     */
    private static final int SM4_128_BLOCK_SIZE = 16;

    /**
     * Each entry seals one copy of the secret key. The setters admit only SM2 local ciphers that
     * hold a public key, at most 0xffff of them, so the count fits the 2-byte header.
     */
    private List<PkeyCipherBase> pubkeyList;
    /**
     * Only one opener is held, and it must be able to decrypt.
     */
    private PkeyCipherBase privkey;

    /**
     * Round-trip demo: seals a short message for both keypairs, opens it with the first keypair
     * and prints both results, then opens a prebuilt envelope.
     */
    public static void main(String[] args) {
        // local test

        List<Keypair> keypairs = new ArrayList<>();
        Keypair keypair = new Keypair(
                Hex.decode("0003044dd20eaea90e990ff5122c7870fd1eed62598253260e31f3052c04ad287866aaa2cbc50a68d346439a61f7195c535875d4b3ff1a1382662928cf0daf36392a6e"),
                Hex.decode("0003cfe34474818508eadc56cc55f4a4107f95fada57fd8d88d8bd065748351c1f93")
        );
        Keypair keypair2 = new Keypair(
                Hex.decode("0003042a8112cde9f40ba99aa1c153a6065762960ccf04ae365f9f70a690bea2d3ca3af5465cd1fcd26f4b3875c1cd1f1d2a317627aa899013d4fcab0e94acb0fd3c68"),
                Hex.decode("0003bda3c69580848d4c6acb9339b97d1f98a18431c663bf740c37618ef51efeeca3")
        );
        keypairs.add(keypair);
        keypairs.add(keypair2);

        SM2EnvelopeV1 sm2EnvelopeV1 = new SM2EnvelopeV1();
        sm2EnvelopeV1.setPubkeyList(keypairs);
        // The opener is also the first recipient, so envelopeOpen recovers the key from the first
        // sealed entry.
        sm2EnvelopeV1.setPrivkey(keypair);
        byte[] sealed = sm2EnvelopeV1.envelopeSeal(Hex.decode("48656c6c6f20776f726c6421"), null);
        System.out.println(Hex.toHexString(sealed));
        byte[] plaintext = sm2EnvelopeV1.envelopeOpen(sealed, null);
        System.out.println(new String(plaintext));

        // This fixed envelope opens only if one of its sealed keys was made for the first
        // keypair's public key.
        System.out.println(new String(sm2EnvelopeV1.envelopeOpen(
                Hex.decode("00020066cba7bbc4307902207d05d2db1d3283426d8496c87130442ca5a783ea1563ee061c73491ab0de7bbd022100d306e7991e6f5fa4f797c17ed9d0a842ddd39ee30d91977a53063fc78b45ce450420333253eeaded158b9e819820df902f4d42fb9a3a4fd23bec35cfb1644a0fbcfe0410c6ac0249c3ee0f489a3f1e9a406ca9110066166dc6c93078022029ace27dd9be04aa39c27f1add0d89bca8a0698b1f1d681d2bdee61f7b7f517a022051a70b5c210e7046026486ea245af38a4a1c926b0664b1e898547ddb7bab0dbc042043695eb6d302e263aea9267c9a3273e1c9ae50ea078667fec3942234ac98384c041049d01e8dd6059e6cb422d117cd3b8b0b00cab352d50d662243872d68a65b707235784b3b8639aa56de2b43e01cc97aaf47af"),
                null
                )));

    }

    @Override
    public AlgoIdEnum getAlgo() {
        return AlgoIdEnum.ENVELOPE_SM2_LOCAL_V1;
    }

    @Override
    public boolean isEncryptor() {
        // check pubkeyList
        return this.pubkeyList != null && this.pubkeyList.size() > 0;
    }

    @Override
    public boolean isDecryptor() {
        // check privkey
        return this.privkey != null;
    }

    @Override
    public void setPkeyCipherList(List<PkeyCipherBase> pkeyCipherList) {
        if (pkeyCipherList == null || pkeyCipherList.size() == 0) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "public keys should not empty");
        }
        // 0xffff is the largest count the 2-byte big-endian header written by envelopeSeal can
        // hold.
        if (pkeyCipherList.size() > 0xffff) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "too many public keys");
        }

        // A fresh list is assigned before checking entries, so each call drops any keys set
        // earlier.
        this.pubkeyList = new ArrayList<>();
        for (PkeyCipherBase pkeyCipher : pkeyCipherList) {
            if (pkeyCipher.getAlgo() != AlgoIdEnum.PKEY_CIPHER_SM2_LOCAL_V1) {
                throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "invalid keypair type!");
            }
            if (!pkeyCipher.isEncryptor()) {
                throw new MychainSdkException(ErrorCode.SDK_INVALID_PUBLIC_KEY, "no public key");
            }

            this.pubkeyList.add(pkeyCipher);
        }
    }

    @Override
    public void setPubkeyList(List<Keypair> pubkeyList) {
        if (pubkeyList == null || pubkeyList.size() == 0) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "public keys should not empty");
        }
        if (pubkeyList.size() > 0xffff) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "too many public keys");
        }

        this.pubkeyList = new ArrayList<>();
        for (Keypair keypair : pubkeyList) {
            if (keypair.getType() != KeyTypeEnum.KEY_SM2_PKCS8) {
                throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "invalid keypair type!");
            }
            if (!keypair.isPubkey()) {
                throw new MychainSdkException(ErrorCode.SDK_INVALID_PUBLIC_KEY, "no public key");
            }

            // Wrapping each keypair lets envelopeSeal call encrypt the same way for every
            // recipient.
            PkeyCipherBase pkeyCipher = new SM2PkeyCipherV1(keypair);
            this.pubkeyList.add(pkeyCipher);
        }
    }

    @Override
    public void setPrivkey(Keypair keypair) {
        if (keypair == null) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "keypair should not null");
        }
        if (keypair.getType() != KeyTypeEnum.KEY_SM2_PKCS8) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "invalid keypair type!");
        }
        if (!keypair.isPrivkey()) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PRIVATE_KEY, "no private key");
        }

        this.privkey = new SM2PkeyCipherV1(keypair);
    }

    @Override
    public void setPrivkey(PkeyCipherBase pkeyCipher) {
        if (pkeyCipher == null) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "pkeyCipher should not null");
        }
        if (pkeyCipher.getAlgo() != AlgoIdEnum.PKEY_CIPHER_SM2_LOCAL_V1) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "invalid keypair type!");
        }
        if (!pkeyCipher.isDecryptor()) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PRIVATE_KEY, "no private key");
        }

        this.privkey = pkeyCipher;
    }

    /**
     * sm2_local加密
     * | 字节数 | 内容                      |
     * | ---    | ---                      |
     * | 2   | sealkey数目(2字节) |
     * | 可变 | sealkey(算法1) |
     * | ... | sealkey(算法2) |
     * | ... | sealkey(算法...) |
     * | 可变    | sm4_128_cbc加密结果 |
     */
    @Override
    public byte[] envelopeSeal(byte[] plaintext, byte[] secretKey) {
        if (!this.isEncryptor()) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PUBLIC_KEY, "no public keys");
        }
        // A null key means a random one is generated below; any other key must be exactly 16
        // bytes.
        if ((secretKey != null) && (secretKey.length != SM4_128_BLOCK_SIZE)) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "invalid secret_key!");
        }

        try {
            // Security.addProvider returns -1 and changes nothing if Bouncy Castle is already
            // installed, so repeated calls do no harm.
            Security.addProvider(new BouncyCastleProvider());
            SecureRandom rnd = new SecureRandom();
            if (secretKey == null) {
                secretKey = new byte[SM4_128_BLOCK_SIZE];
                rnd.nextBytes(secretKey);
            }

            SM4CbcPkeyCipherV1 sm4CbcPkeyCipherV1 = new SM4CbcPkeyCipherV1(secretKey);
            byte[] sm4CipherText = sm4CbcPkeyCipherV1.encrypt(plaintext);

            int pubkeyNr = pubkeyList.size();
            // The size starts at 2 for the count header. For example, two 110-byte sealed keys and
            // a 32-byte ciphertext give 2 + 220 + 32 = 254.
            int totalSize = 2;
            List<byte[]> sealSkeys = new ArrayList<>();
            for (PkeyCipherBase pkeyCipher : pubkeyList) {
                byte[] secretKeyEncrypted = pkeyCipher.encrypt(secretKey);

                totalSize += secretKeyEncrypted.length;
                sealSkeys.add(secretKeyEncrypted);
            }
            totalSize += sm4CipherText.length;

            byte[] output = new byte[totalSize];
            // A single-element array lets the lambda move the write position, because captured
            // locals must be effectively final.
            final int index[] = {0};
            // The count is written big-endian: 2 keys become 0x00 0x02, and 300 keys become 0x01
            // 0x2C.
            output[index[0]++] = (byte) ((pubkeyNr >> 8) & 0xff);
            output[index[0]++] = (byte) (pubkeyNr & 0xff);
            sealSkeys.forEach(sealSkey -> {
                System.arraycopy(sealSkey, 0, output, index[0], sealSkey.length);
                index[0] += sealSkey.length;
            });
            // The ciphertext goes last, so the opener finds it right after the final sealed key.
            System.arraycopy(sm4CipherText, 0, output, index[0], sm4CipherText.length);

            return output;
        } catch (Exception e) {
            // Any failure, including a recipient's encrypt error, surfaces as OTHERS carrying the
            // stack trace.
            throw new MychainSdkException(ErrorCode.OTHERS, ExceptionUtils.getStackTrace(e));
        }
    }



    @Override
    public byte[] envelopeOpen(byte[] cipherText, byte[] secretKey) {
        if (!this.isDecryptor()) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PRIVATE_KEY, "no private key");
        }
        // Only recovery of the key from the sealed entries is supported; the caller cannot pass a
        // key in.
        if (secretKey != null) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PRIVATE_KEY, "secret key provide by user not supported");
        }

        try {
            // start decrypt
            int pubkeyNr = ((cipherText[0] & 0xff) << 8) + (cipherText[1] & 0xff);
            if (pubkeyNr == 0) {
                throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, "invalid public key number!");
            }

            // index marks where the current sealed key starts. sealKeyOffset points at that key's
            // length byte, which sits 7 bytes in, so the first one is at 2 + 7 = 9.
            final int index[] = {2};
            int sealKeyOffset = 9;
            int totalSealKeysLen = 0;
            if (secretKey == null) {
                for (int i = 0; i < pubkeyNr; i++) {
                    // This byte gives the variable part's length; each sealed key is 8 fixed bytes
                    // plus that part.
                    int leftPartLen = cipherText[sealKeyOffset];
                    // Example: leftPartLen 100 makes a 108-byte key starting at 2, so the next key
                    // starts at 110 and its length byte is at 9 + 108 = 117.
                    sealKeyOffset += leftPartLen + 2 + 4 + 1 + 1;

                    int totalSealKeyLen = (1 + 1 + 1 + 1 + 4) + leftPartLen;
                    // This sum covers every entry, including those after the key is found, so the
                    // ciphertext offset below stays correct.
                    totalSealKeysLen += totalSealKeyLen;
                    byte[] secretKeyEncrypted = Arrays.copyOfRange(cipherText, index[0], index[0] + totalSealKeyLen);
                    index[0] += totalSealKeyLen;

                    try {
                        // Once a key is recovered, later entries are still walked for their
                        // lengths but are no longer decrypted.
                        if (secretKey == null) {
                            secretKey = privkey.decrypt(secretKeyEncrypted);
                        }
                    } catch (Exception e) {
                        // Failures are ignored so the recipient's entry can sit at any position.
                        // An error propagates only from the last entry when no earlier entry
                        // yielded the key.
                        if(i == pubkeyNr - 1) {
                            throw e;
                        }
                    }
                }
            }

            SM4CbcPkeyCipherV1 sm4CbcPkeyCipherV1 = new SM4CbcPkeyCipherV1(secretKey);
            // The ciphertext starts after the 2-byte header and all the sealed keys.
            byte[] sm4CipherText = Arrays.copyOfRange(cipherText, 2 + totalSealKeysLen, cipherText.length);
            return sm4CbcPkeyCipherV1.decrypt(sm4CipherText);
        } catch (Exception e) {
            // Parse, key-recovery and SM4 errors all surface as OTHERS with the stack trace.
            throw new MychainSdkException(ErrorCode.OTHERS, ExceptionUtils.getStackTrace(e));
        }
    }
}
