/*
 * Encrypts and decrypts byte arrays with AES-GCM under a key and nonce derived from an ECDH shared
 * secret on the secp256k1 curve, using the BouncyCastle provider. A caller makes or parses keys
 * with generateKeyECDH and GeneratePubKeyfromBytes, then passes its own private key and the peer's
 * public key to ECDHEncrypt or ECDHDecrypt. Both of those call GenerateECDHCommonSecret, hash the
 * secret with EncryptTool.sha512 and slice the digest into key and nonce. Both sides therefore
 * derive the same key and nonce only if each uses its own private key with the other's public key.
 * Every failure is rethrown as MYTFSdkException with the original exception as its cause.
 */
package com.alipay.mytf.sdk.common;

import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is an ECIES Tool for MYTFSdk, not a complete implement of ECIES.
 */
public class ECIESTool {
	private static final Logger LOGGER = LoggerFactory.getLogger(ECIESTool.class);

	/**
	 * 
	 * @return KeyPair of ECC, with a ECDH key pair used for encryption
	 * @throws MYTFSdkException
	 */
	public static KeyPair generateKeyECDH() throws MYTFSdkException {
		try {
			// addProvider is a no-op when a provider of that name is already installed, so
			// repeated calls are harmless; the registration is JVM-wide and is what lets the "BC"
			// lookups in the other methods succeed.
			Security.addProvider(new BouncyCastleProvider());
			
	        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "BC");

	        // Use Secp256k1 curve
	        ECGenParameterSpec ecParamSpec = new ECGenParameterSpec("secp256k1");
	        keyPairGenerator.initialize(ecParamSpec, new SecureRandom());
	        
	        KeyPair keyPair = keyPairGenerator.generateKeyPair();
	        
	        
			// The casts to the BouncyCastle key interfaces hold because the keys came from the
			// "BC" generator.
			ECPublicKey ecPublicKey = (ECPublicKey) keyPair.getPublic();
			ECPrivateKey ecPrivateKey = (ECPrivateKey) keyPair.getPrivate();
	        
	        return new KeyPair(ecPublicKey, ecPrivateKey);
		
		} catch (Exception e) {
			throw (MYTFSdkException) new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_GENERATE_KEY_ERROR,
					e.getMessage()).initCause(e);
		}
	}

	/**
	 * 
	 * @param ecPrivateKey
	 *            is your private key for authentication
	 * @param ecPublicKey
	 *            is the ECIES public key for encryption
	 * @return byte[] of common secret
	 * @throws MYTFSdkException
	 */
	public static byte[] GenerateECDHCommonSecret(ECPrivateKey ecPrivateKey, ECPublicKey ecPublicKey)
			throws MYTFSdkException {

		try {
			// This method never registers BouncyCastle itself, so a "BC" provider must already be
			// installed, for example by generateKeyECDH or GeneratePubKeyfromBytes, or getInstance
			// throws.
			KeyAgreement aKeyAgree = KeyAgreement.getInstance("ECDH", "BC");
			aKeyAgree.init(ecPrivateKey);
			// ECDH is symmetric: A's private key with B's public key gives the same secret as B's
			// private key with A's public key, which is why encrypt and decrypt can both call this
			// with their own key pair halves.
			aKeyAgree.doPhase(ecPublicKey, true);
			byte[] aSecret = aKeyAgree.generateSecret();
			LOGGER.debug("common secret generated.");
			return aSecret;
		} catch (Exception e) {
			throw (MYTFSdkException) new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_GENERATE_KEY_ERROR,
					e.getMessage()).initCause(e);
		}

	}

	/**
	 * 
	 * @param data
	 *            is pubkey byte[] in x509 format
	 * @return ECPublicKey
	 */
	public static ECPublicKey GeneratePubKeyfromBytes(byte[] data) {
		try {
			Security.addProvider(new BouncyCastleProvider());
			KeyFactory keyFac = KeyFactory.getInstance("EC", "BC");
			X509EncodedKeySpec pubX509 = new X509EncodedKeySpec(data);
			ECPublicKey pubKey = (ECPublicKey) keyFac.generatePublic(pubX509);
			return pubKey;

		} catch (Exception e) {
			// Compiles without a throws clause, so MYTFSdkException is unchecked; malformed or
			// non-EC bytes surface here as SDK_GENERATE_KEY_ERROR.
			throw (MYTFSdkException) new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_GENERATE_KEY_ERROR,
					e.getMessage()).initCause(e);
		}
	}

	/**
	 * 
	 * @param ecPublicKey
	 *            is the ECIES public key for encryption
	 * @param ecPrivateKey
	 *            is the ECIES private key for authentication
	 * @param data
	 * @return encrypted data byte[]
	 * @throws MYTFSdkException
	 */
	public static byte[] ECDHEncrypt(ECPublicKey ecPublicKey, ECPrivateKey ecPrivateKey, byte[] data)
			throws MYTFSdkException {

		try {
			LOGGER.debug("Start ECIES encrypt.");
			// Argument order is swapped relative to this method's own parameters: private key
			// first, public key second.
			byte[] commonSecret = GenerateECDHCommonSecret(ecPrivateKey, ecPublicKey);
			byte[] CommonSecretSha512 = EncryptTool.sha512(commonSecret);

			byte[] AESKey = new byte[EncryptTool.SPEC_AES_KEY_BYTE_LEN_128];
			LOGGER.debug("AESKey: {}", AESKey);
			byte[] AESIV = new byte[EncryptTool.SPEC_AES_GCM_NONCE_BYTE_LEN];
			LOGGER.debug("AESIV: {}", AESIV);
			// The SHA-512 digest is 64 bytes: bytes 0 to 15 become the AES-128 key, bytes 16 to 27
			// the 12-byte GCM nonce, and bytes 28 to 63 are unused. ECDHDecrypt must slice
			// identically.
			System.arraycopy(CommonSecretSha512, 0, AESKey, 0, AESKey.length);
			System.arraycopy(CommonSecretSha512, AESKey.length, AESIV, 0, AESIV.length);

			// encrypt
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// A 128-bit tag is appended, so the result is 16 bytes longer than data; for example,
			// 100 bytes in gives 116 bytes out.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AESKey, "AES"),
					new GCMParameterSpec(128, AESIV));
			return cipher.doFinal(data);

		} catch (Exception e) {
			throw (MYTFSdkException) new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_ENCRYPT_ERROR,
					e.getMessage()).initCause(e);
		}

	}

	/**
	 * 
	 * @param ecPublicKey
	 *            is the ECIES public key for encryption
	 * @param ecPrivateKey
	 *            is the ECIES private key for authentication
	 * @param ciphertext
	 * @return decrypted data byte[]
	 * @throws MYTFSdkException
	 */
	public static byte[] ECDHDecrypt(ECPublicKey ecPublicKey, ECPrivateKey ecPrivateKey, byte[] ciphertext)
			throws MYTFSdkException {

		try {
			LOGGER.debug("Start ECIES decrypt.");
			// Repeats the exact derivation of ECDHEncrypt, so the same key pair halves give the
			// same key and nonce.
			byte[] commonSecret = GenerateECDHCommonSecret(ecPrivateKey, ecPublicKey);
			byte[] commonSecretSha512 = EncryptTool.sha512(commonSecret);

			byte[] AESKey = new byte[EncryptTool.SPEC_AES_KEY_BYTE_LEN_128];
			LOGGER.debug("AESKey: {}", AESKey);
			byte[] AESIV = new byte[EncryptTool.SPEC_AES_GCM_NONCE_BYTE_LEN];
			LOGGER.debug("AESIV: {}", AESIV);
			System.arraycopy(commonSecretSha512, 0, AESKey, 0, AESKey.length);
			System.arraycopy(commonSecretSha512, AESKey.length, AESIV, 0, AESIV.length);

			// decrypt
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESKey, "AES"),
					new GCMParameterSpec(128, AESIV));

			// doFinal checks the trailing 16-byte tag; a wrong key pair or altered ciphertext
			// fails here and is reported as SDK_DECRYPT_ERROR.
			return cipher.doFinal(ciphertext);
		} catch (Exception e) {
			throw (MYTFSdkException) new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECRYPT_ERROR,
					e.getMessage()).initCause(e);
		}

	}
}
