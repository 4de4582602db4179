/*
 * Turns a PEM-encoded PKCS#8 private key into the SDK's tagged Keypair. load decrypts the PEM
 * through readPrivateKeyInfo and picks the key type from the curve OID in the key's algorithm
 * parameters. It then recomputes the public key from the private scalar and puts the type's 2-byte
 * tag in front of both keys through tagged. MyCrypto.createSigner and SM2PkeyCipherV1 read the
 * resulting Keypair through getType and the raw getters.
 */
package com.alipay.mychain.sdk.crypto.keyoperator;

import com.alipay.mychain.sdk.crypto.keypair.KeyTypeEnum;
import com.alipay.mychain.sdk.crypto.keypair.Keypair;
import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;

import java.io.Reader;
import java.io.StringReader;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.sec.ECPrivateKey;
import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.util.BigIntegers;

/**
 * PKCS#8 私钥文件读取
 */
public class Pkcs8KeyOperator {

    /**
     * Reads a PEM encrypted PKCS#8 private key on secp256k1 or SM2 and works out its public key.
     *
     * @param keyFile  the PEM file
     * @param password the password the key is encrypted with
     * @return the key pair, both keys tagged with their key type
     */
    public Keypair load(byte[] keyFile, String password) throws Exception {
        PrivateKeyInfo info = readPrivateKeyInfo(new StringReader(new String(keyFile, StandardCharsets.US_ASCII)),
                password.toCharArray());
        // For an EC key the algorithm parameters hold the OID of the named curve; that OID picks
        // both the key type and the curve used below.
        ASN1ObjectIdentifier curve = ASN1ObjectIdentifier.getInstance(info.getPrivateKeyAlgorithm().getParameters());
        KeyTypeEnum type;
        if (GMObjectIdentifiers.sm2p256v1.equals(curve)) {
            type = KeyTypeEnum.KEY_SM2_PKCS8;
        } else if (SECObjectIdentifiers.secp256k1.equals(curve)) {
            type = KeyTypeEnum.KEY_ECCK1_PKCS8;
        } else {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PRIVATE_KEY, "unsupported curve " + curve);
        }
        BigInteger privateKey = ECPrivateKey.getInstance(info.parsePrivateKey()).getKey();
        // Public key = G × d on the same curve, encoded uncompressed: 0x04 followed by the 32-byte
        // x and y, 65 bytes in all.
        byte[] publicKey = CustomNamedCurves.getByOID(curve).getG().multiply(privateKey).getEncoded(false);
        // The scalar is left-padded to 32 bytes, so a key whose top byte is zero still gives 32
        // bytes; with the tag, the private key is 34 bytes and the public key 67.
        return new Keypair(tagged(type, publicKey), tagged(type, BigIntegers.asUnsignedByteArray(32, privateKey)));
    }

    /**
     * Reads a PEM PKCS#8 private key, encrypted or plain, and closes the reader.
     *
     * @param pem      the PEM text
     * @param password the password an encrypted key is decrypted with
     * @return the plain key
     */
    public static PrivateKeyInfo readPrivateKeyInfo(Reader pem, char[] password) throws Exception {
        try (PEMParser parser = new PEMParser(pem)) {
            Object key = parser.readObject();
            // A plain key is returned by a cast and the password goes unused; any other kind of
            // PEM object fails with ClassCastException.
            return key instanceof PKCS8EncryptedPrivateKeyInfo
                    ? ((PKCS8EncryptedPrivateKeyInfo) key).decryptPrivateKeyInfo(
                            new JceOpenSSLPKCS8DecryptorProviderBuilder()
                                    .setProvider(new BouncyCastleProvider()).build(password))
                    : (PrivateKeyInfo) key;
        }
    }

    private static byte[] tagged(KeyTypeEnum type, byte[] key) {
        // putShort writes the tag big-endian, so SM2's tag 3 becomes 0x00 0x03, the order in which
        // KeyTypeEnum.fromTaggedKey reads it back.
        return ByteBuffer.allocate(2 + key.length).putShort((short) type.getTag()).put(key).array();
    }
}
