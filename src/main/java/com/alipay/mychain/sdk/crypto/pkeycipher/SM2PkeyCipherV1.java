/*
 * Seals and opens short secrets for one SM2 key pair. encrypt runs Bouncy Castle's SM2 engine in
 * C1C3C2 mode and splits the raw output into the curve point C1, the SM3 check value C3 and the
 * ciphertext C2. It stores these as a DER sequence behind a 6-byte header. decrypt parses that
 * sequence, rebuilds the raw C1C3C2 bytes and runs the engine the other way. The curve parameters
 * are static and shared, while each call makes its own engine and random source.
 */
package com.alipay.mychain.sdk.crypto.pkeycipher;

import com.alipay.mychain.sdk.crypto.AlgoIdEnum;
import com.alipay.mychain.sdk.crypto.hash.HashFactory;
import com.alipay.mychain.sdk.crypto.hash.HashTypeEnum;
import com.alipay.mychain.sdk.crypto.keypair.Keypair;
import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;

/**
 * SM2 public-key encryption (with SM3) of a short secret. A sealed record is:
 * | bytes | content |
 * | ---   | ---     |
 * | 2     | algorithm id 0x0066 |
 * | 4     | first 4 bytes of SHA-256 of the recipient's tagged public key |
 * | rest  | DER SEQUENCE { INTEGER C1.x, INTEGER C1.y, OCTET STRING C3 (SM3), OCTET STRING C2 } |
 */
public class SM2PkeyCipherV1 implements PkeyCipherBase {
    private static final byte[] ALGO_ID = {0x00, 0x66};
    private static final int KEY_ID_LENGTH = 4;
    /**
     * 2 id bytes plus 4 key-id bytes, so decrypt starts parsing the DER at offset 6.
     */
    private static final int HEADER_LENGTH = ALGO_ID.length + KEY_ID_LENGTH;
    private static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters SM2_DOMAIN = new ECDomainParameters(SM2_CURVE);
    /**
     * Both lengths hold for sm2p256v1: each coordinate is 32 bytes, and C3 is a 32-byte SM3
     * digest.
     */
    private static final int COORDINATE_LENGTH = 32;
    private static final int C3_LENGTH = 32;

    private final Keypair keypair;

    public SM2PkeyCipherV1(Keypair keypair) {
        this.keypair = keypair;
    }

    @Override
    public AlgoIdEnum getAlgo() {
        return AlgoIdEnum.PKEY_CIPHER_SM2_LOCAL_V1;
    }

    @Override
    public boolean isEncryptor() {
        return keypair.isPubkey();
    }

    @Override
    public boolean isDecryptor() {
        return keypair.isPrivkey();
    }

    @Override
    public byte[] encrypt(byte[] plaintext) {
        try {
            // Takes the raw public key without its tag, in an encoding that decodePoint accepts,
            // such as the 65-byte uncompressed point.
            ECPoint pubkey = SM2_CURVE.getCurve().decodePoint(keypair.getRawPubkey());
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(pubkey, SM2_DOMAIN),
                new SecureRandom()));
            // C1 (uncompressed point 04 || x || y), then C3, then C2
            byte[] c1c3c2 = engine.processBlock(plaintext, 0, plaintext.length);
            // C1 is 1 + 2 × 32 = 65 bytes. For a 16-byte secret the engine output is 65 + 32 + 16
            // = 113 bytes, with C3 at bytes 65..96 and C2 at 97..112.
            int c3Start = 1 + 2 * COORDINATE_LENGTH;
            // Decoding C1 gives the coordinates as numbers for the DER INTEGERs; these are
            // minimal, so a coordinate with a leading zero byte is stored shorter and one with its
            // top bit set gains a zero byte.
            ECPoint c1 = SM2_CURVE.getCurve().decodePoint(Arrays.copyOfRange(c1c3c2, 0, c3Start));
            byte[] der = new DERSequence(new ASN1Encodable[] {
                new ASN1Integer(c1.getAffineXCoord().toBigInteger()),
                new ASN1Integer(c1.getAffineYCoord().toBigInteger()),
                new DEROctetString(Arrays.copyOfRange(c1c3c2, c3Start, c3Start + C3_LENGTH)),
                new DEROctetString(Arrays.copyOfRange(c1c3c2, c3Start + C3_LENGTH, c1c3c2.length))
            }).getEncoded(ASN1Encoding.DER);
            // The key id hashes the tagged public key, so the 2-byte tag is part of the hash
            // input.
            byte[] keyId = Arrays.copyOf(HashFactory.getHash(HashTypeEnum.SHA256).hash(keypair.getPubkey()),
                KEY_ID_LENGTH);
            return Arrays.concatenate(ALGO_ID, keyId, der);
        } catch (Exception e) {
            throw new MychainSdkException(ErrorCode.OTHERS, e.toString());
        }
    }

    @Override
    public byte[] decrypt(byte[] cipherText) {
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(
                Arrays.copyOfRange(cipherText, HEADER_LENGTH, cipherText.length));
            // getPositiveValue reads each coordinate as an unsigned value, the same way it was
            // written.
            BigInteger x = ASN1Integer.getInstance(seq.getObjectAt(0)).getPositiveValue();
            BigInteger y = ASN1Integer.getInstance(seq.getObjectAt(1)).getPositiveValue();
            byte[] c3 = ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets();
            byte[] c2 = ASN1OctetString.getInstance(seq.getObjectAt(3)).getOctets();
            // Encoding the point uncompressed again restores the fixed 65-byte C1 that the engine
            // expects, whatever length the DER integers had.
            byte[] c1 = SM2_CURVE.getCurve().createPoint(x, y).getEncoded(false);

            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            // fromUnsignedByteArray keeps the 32-byte scalar positive even when its first byte is
            // 0x80 or higher.
            engine.init(false, new ECPrivateKeyParameters(
                BigIntegers.fromUnsignedByteArray(keypair.getRawPrivkey()), SM2_DOMAIN));
            byte[] c1c3c2 = Arrays.concatenate(c1, c3, c2);
            // fails the C3 check when the record is sealed for another key
            return engine.processBlock(c1c3c2, 0, c1c3c2.length);
        } catch (Exception e) {
            // Any parse error or failed check comes out as MychainSdkException with
            // ErrorCode.OTHERS and the text of the cause.
            throw new MychainSdkException(ErrorCode.OTHERS, e.toString());
        }
    }
}
