/*
 * Builds signers from key pairs. createSigner reads the key type from the Keypair's tag and turns
 * the raw private scalar into a JCA private key on the matching curve, using its own Bouncy Castle
 * provider. It then returns a SignerBase that signs with that key.
 */
package com.alipay.mychain.sdk.crypto;

import com.alipay.mychain.sdk.crypto.keypair.KeyTypeEnum;
import com.alipay.mychain.sdk.crypto.keypair.Keypair;
import com.alipay.mychain.sdk.crypto.signer.SignerBase;
import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Provider;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;

/**
 * 密码工具
 */
public class MyCrypto {

    private static final MyCrypto INSTANCE = new MyCrypto();

    /**
     * One provider object is made for the singleton and passed in explicitly, so nothing is added
     * to the JVM's global provider list.
     */
    private final Provider provider = new BouncyCastleProvider();

    private MyCrypto() {
    }

    public static MyCrypto getInstance() {
        return INSTANCE;
    }

    /**
     * A secp256k1 key signs with SHA256withECDSA, an SM2 key with SM3withSM2.
     */
    public SignerBase createSigner(Keypair keypair) {
        KeyTypeEnum type = keypair.getType();
        if (type == null || !keypair.isPrivkey()) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PRIVATE_KEY, "no private key of a known type");
        }
        // Only SM2 is tested for; every other known type, which here is just KEY_ECCK1_PKCS8, uses
        // secp256k1.
        boolean sm2 = type == KeyTypeEnum.KEY_SM2_PKCS8;
        try {
            // Signum 1 reads the bytes as unsigned; without it, a scalar whose first byte is 0x80
            // or higher would become negative.
            ECPrivateKeySpec spec = new ECPrivateKeySpec(new BigInteger(1, keypair.getRawPrivkey()),
                    ECNamedCurveTable.getParameterSpec(sm2 ? "sm2p256v1" : "secp256k1"));
            return new SignerBase(sm2 ? "SM3withSM2" : "SHA256withECDSA",
                    KeyFactory.getInstance("EC", provider).generatePrivate(spec), provider);
        } catch (GeneralSecurityException e) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PRIVATE_KEY, e.getMessage());
        }
    }
}
