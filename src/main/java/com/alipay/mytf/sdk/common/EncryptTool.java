/*
 * Static helpers over the standard Java crypto API: SHA-256 and SHA-512 digests, HMAC-SHA256,
 * HKDF-SHA256 built on that HMAC, AES key generation, random nonces, AES-GCM with 256- or 128-bit
 * keys, AES-CBC encryption and AES key wrap. MessageDigest, Mac, SecureRandom and Cipher objects
 * are held one per thread in ThreadLocals and reused; each helper resets or re-initialises its
 * object before use, so state from an earlier call on the same thread does not carry over. Key
 * length checks only log at INFO level and let the operation proceed, while a wrong GCM IV length
 * throws. Failures are rethrown as EncryptException, or as MatchException when the provider raises
 * InvalidKeyException.
 */
package com.alipay.mytf.sdk.common;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Alipay MyTF Encrypt Tools
 *
 * 本类中包含算法有:
 *
 * Java8 算法要求<a href='http://docs.oracle.com/javase/8/docs/technotes/guides/security/StandardNames.html'>http://docs.oracle.com/javase/8/docs/technotes/guides/security/StandardNames.html</a>
 *
 * getSecureRandom  -> 通用随机数，Java部属
 * getSha -> SHA-256 摘要算法
 * sha256 -> SHA-256 摘要算法
 * sha512 -> SHA-512 摘要算法
 * hmac -> HmacSHA256 MAC码生成算法
 * hkdf -> HKDF-SHA256 密钥派生
 * genSecretKey -> AES 256 密钥生成
 * getIV -> IV 生成
 * encrypt -> AES/GCM/NoPadding 加密
 * encrypt128 -> AES/GCM/NoPadding 加密，128位密钥
 * decrypt -> AES/GCM/NoPadding 解密
 * decrypt128 -> AES/GCM/NoPadding 解密，128位密钥
 * wrapKey -> AESWrap 密钥导出
 * unwrapKey -> AESWrap 密钥导入
 *
 */
public final class EncryptTool {

  /**
   * java.util.logging logger, used for missing-algorithm errors in the ThreadLocal initialisers
   * and for key-length notices.
   */
  private static final Logger logger = Logger.getLogger(EncryptTool.class.getName());

  /** 加密使用的SecretKey的长度，256的设定表示在256的位面上的长度 */
  public static final int SPEC_AES_KEY_BYTE_LEN = 32;
  
  /** AES-128使用的secrect key长度*/ 
  public static final int SPEC_AES_KEY_BYTE_LEN_128 = 16; 

  /** AES/GCM/NoPadding 模式TAG值 */
  private static final int SPEC_AES_GCM_TAG_BYTE_LEN = 16;

  /** AES/GCM/NoPadding 模式NONCE值 */
  public static final int SPEC_AES_GCM_NONCE_BYTE_LEN = 12;

  /**
   * Algorithm names passed to the JCA getInstance lookups below.
   */
  private static final String ALGO_AES = "AES";             // 标准 AES 密钥生成
  private static final String ALGO_SHA = "SHA-256";         // 标准 SHA256 算法
  private static final String ALGO_SHA_512 = "SHA-512";     // 标准 SHA512 算法
  private static final String ALGO_HMAC = "HmacSHA256";     // HMAC-SHA256 算法

  // AES 密钥包裹算法
  private static final String ALGO_AES_KEY_WRAP = "AESWrap";

  // AES/GCM/NoPadding 算法
  private static final String ALGO_AES_GCM = "AES/GCM/NoPadding";
  
  // AES/CBC/PKCS5Padding 算法
  private static final String ALGO_AES_CBC = "AES/CBC/PKCS5Padding";

  // ThreadLocals 作为TLS中获得各种专用算法的 线程局部对象
  // Java 中这些算法不是线程安全的

  private static final ThreadLocal<SecureRandom> RANDOM = new ThreadLocal<SecureRandom>(){
    // Runs once per thread on that thread's first get, giving each thread its own SecureRandom.
    @Override
    protected SecureRandom initialValue() {
      return new SecureRandom();
    }
  };

  /**
   * If SHA-256 is unavailable, the error is logged and null becomes this thread's value, so get
   * returns null rather than throwing.
   */
  private static final ThreadLocal<MessageDigest> SHA = new ThreadLocal<MessageDigest>() {
    @Override
    protected MessageDigest initialValue() {
      try {
        return MessageDigest.getInstance(ALGO_SHA);
      } catch (NoSuchAlgorithmException e) {
        logger.log(Level.SEVERE, "SHA256 Algorithm NOT Found.", e);
      }
      return null;
    }
  };

  /**
   * Same pattern as SHA, producing 64-byte SHA-512 digests for sha512.
   */
  private static final ThreadLocal<MessageDigest> SHA_512 = new ThreadLocal<MessageDigest>() {
    @Override
    protected MessageDigest initialValue() {
      try {
        return MessageDigest.getInstance(ALGO_SHA_512);
      } catch (NoSuchAlgorithmException e) {
        logger.log(Level.SEVERE, "SHA512 Algorithm NOT Found.", e);
      }
      return null;
    }
  };

  /**
   * Single Mac per thread; hmac re-inits it with a new key on every call.
   */
  private static final ThreadLocal<Mac> HMAC = new ThreadLocal<Mac >() {
    @Override
    protected Mac initialValue() {
      try {
        return Mac.getInstance(ALGO_HMAC);
      } catch (NoSuchAlgorithmException e) {
        logger.log(Level.SEVERE, "HMAC Algorithm NOT Found.", e);
      }
      return null;
    }
  };

  /**
   * Cipher shared by wrapKey and unwrapKey on one thread; each call re-inits it in WRAP_MODE or
   * UNWRAP_MODE.
   */
  private static final ThreadLocal<Cipher> AES_WRAP = new ThreadLocal<Cipher>() {
    @Override
    protected Cipher initialValue() {
      Cipher c = null;
      try {
        c = Cipher.getInstance(ALGO_AES_KEY_WRAP);
      } catch (NoSuchAlgorithmException e) {
        logger.log(Level.SEVERE, "AESWrap Algorithm NOT Found.", e);
      } catch (NoSuchPaddingException e) {
        logger.log(Level.SEVERE, "AES/GCM/NoPadding Padding NOT Found.", e);
      }
      return c;
    }
  };

  /**
   * One Cipher per thread serves encrypt, encrypt128, decrypt and decrypt128; each call re-inits
   * it with its own mode, key and IV.
   */
  private static final ThreadLocal<Cipher> AES_GCM = new ThreadLocal<Cipher>() {
    @Override
    protected Cipher initialValue() {
      Cipher c = null;
      try {
        c = Cipher.getInstance(ALGO_AES_GCM);

      } catch (NoSuchAlgorithmException e) {
        logger.log(Level.SEVERE, "AES/GCM Algorithm NOT Found.", e);
      } catch (NoSuchPaddingException e) {
        logger.log(Level.SEVERE, "AES/GCM/NoPadding Padding NOT Found.", e);
      }
      return c;
    }
  };

  /**
   * 私有构造函数
   */
  private EncryptTool() {}

  // Instantiate Tools

  /**
   * 获得一个适用于TLS的SecureRandom实例
   * @return
   */
  public static SecureRandom getSecureRandom() {
    // Returns the calling thread's own instance, created on first use.
    return RANDOM.get();
  }

  /**
   * 获得一个适用于TLS的MessageDigest SHA-256实例
   * @return
   */
  public static MessageDigest getSha() {
    // Returns the per-thread digest without resetting it; unlike sha256, the caller must reset it
    // before use.
    return SHA.get();
  }

  // SHA-256 二级封装函数

  /**
   * SHA-256 摘要算法的二级封装函数
   * @param text
   * @return
   */
  public static byte[] sha256(byte[] text) {
    MessageDigest md = SHA.get();
    // Discards any partial input left on this thread's digest by an earlier use, so the result
    // covers only text; the output is 32 bytes.
    md.reset();
    return md.digest(text);
  }

  /**
   * SHA-512 摘要算法的二级封装函数
   * @param text
   * @return
   */
  public static byte[] sha512(byte[] text) {
    MessageDigest md = SHA_512.get();
    // The output is 64 bytes; ECIESTool slices this digest into an AES key and GCM nonce.
    md.reset();
    return md.digest(text);
  }

  // HMAC-SHA256 函数

  /**
   * HMAC-SHA256 可以处理任何长度的密钥
   * @param key
   * @param text
   * @return
   * @throws EncryptException
   */
  public static byte[] hmac(byte[] key, byte[] text) throws EncryptException {
    try {
      Mac mac = HMAC.get();
      // HMAC accepts any key length, but SecretKeySpec throws IllegalArgumentException for a null
      // or empty key, and that exception is not converted to EncryptException.
      Key skey = new SecretKeySpec(key, ALGO_HMAC);
      // Re-initialising with the new key also clears any state left on this thread's Mac.
      mac.init(skey);
      return mac.doFinal(text);
    } catch (InvalidKeyException e) {
      throw new EncryptException("HMAC Key NOT Correct.", e);
    }
  }

  // HMAC-based Extract-and-Expand Key Derivation Function (HKDF)
  // HKDF 默认使用的Hash算法为SHA-256
  // 即为 HKDF-SHA-256

  /**
   * HKDF 密钥派生，输出 outByteLen 字节
   * @param input Input Key Material
   * @param salt
   * @param info
   * @param outByteLen
   * @return
   * @throws EncryptException
   */
  public static byte[] hkdf(byte[] input, byte[] salt, byte[] info, int outByteLen) throws EncryptException {
    // The HKDF block counter is a single byte, so at most 255 blocks of 32 bytes, 8160 bytes, can
    // be produced.
    if (outByteLen > (SPEC_AES_KEY_BYTE_LEN * 255)) {
      throw new IllegalArgumentException("HKDF output can NOT expand too much length.");
    }

    // Extract step: salt is the HMAC key and the input key material is the message, giving a
    // 32-byte pseudorandom key.
    byte[] prk = hmac(salt, input);
    // Number of 32-byte blocks needed; for example, outByteLen 40 gives ceil(1.25) = 2 blocks and
    // a 64-byte buffer. Zero gives no blocks and an empty result.
    int ceil = (int) Math.round(Math.ceil(outByteLen / (double) SPEC_AES_KEY_BYTE_LEN));
    byte[] buff = new byte[SPEC_AES_KEY_BYTE_LEN * ceil];

    byte[] t = null;
    // Reused message buffer laid out as previous block (32 bytes), then info, then one counter
    // byte; info is copied in once because it never changes.
    byte[] temp = new byte[SPEC_AES_KEY_BYTE_LEN + info.length + 1];

    System.arraycopy(info, 0, temp, SPEC_AES_KEY_BYTE_LEN, info.length);

    for (int i = 1; i<=ceil ; i++) {
      // The first block has no previous output, so T(1) = HMAC(prk, info || 0x01) is built in its
      // own shorter buffer.
      if(i == 1) {
        byte[] temp0 = new byte[info.length + 1];
        System.arraycopy(info, 0, temp0, 0, info.length);
        temp0[temp0.length-1] = (byte) i;
        t = hmac(prk, temp0);
      } else {
        // Overwrites the first 32 bytes with T(i-1), which always fills them because HMAC-SHA256
        // output is 32 bytes, then sets the counter, giving T(i) = HMAC(prk, T(i-1) || info || i).
        System.arraycopy(t, 0, temp, 0, t.length);
        temp[temp.length-1] = (byte)i;
        t = hmac(prk, temp);
      }

      // 填入数据
      System.arraycopy(t, 0, buff, SPEC_AES_KEY_BYTE_LEN * (i - 1), t.length);
    }

    // Truncates to the requested length; in the 40-byte example, the first 40 of 64 bytes are
    // kept. A negative outByteLen throws NegativeArraySizeException here.
    byte[] rtv = new byte[outByteLen];

    System.arraycopy(buff, 0, rtv, 0, rtv.length);

    return rtv;
  }

  /**
   * wrapKey -> AESWrap 密钥导出
   *
   * 默认按照AES-256来进行组装
   */
  public static byte[] wrapKey(byte[] keykey, byte[] key) throws EncryptException {
    // Length checks only log; AESWrap itself accepts 16-, 24- or 32-byte wrapping keys, and the
    // output is the key length plus 8 bytes, so 32 bytes in gives 40 out.
    if (keykey.length != SPEC_AES_KEY_BYTE_LEN) {
      logger.log(Level.INFO, "AESWrap KeyKey MUST be 256 bits.");
    }

    if (key.length != SPEC_AES_KEY_BYTE_LEN) {
      logger.log(Level.INFO, "AESWrap Key MUST be 256 bits.");
    }

    try {
      Cipher c = AES_WRAP.get();
      Key skey = new SecretKeySpec(keykey, ALGO_AES);
      Key sskey = new SecretKeySpec(key, ALGO_AES);
      c.init(Cipher.WRAP_MODE, skey);
      return c.wrap(sskey);
    } catch (Exception e) {
      throw new EncryptException("Key Block Error in AESWrap.", e);
    }
  }

  // Shared Key AES 256 Tools

  /**
   * 生成 256 位的AES密钥
   * @return
   * @throws EncryptException
   */
  public static byte[] genSecretKey() throws EncryptException {
    try {

      SecureRandom random = getSecureRandom();

      KeyGenerator keyGen = KeyGenerator.getInstance(ALGO_AES);

      // Draws key bits from this thread's SecureRandom; the encoded key is 32 bytes.
      keyGen.init(256, random);

      SecretKey key = keyGen.generateKey();

      return key.getEncoded();
    } catch (NoSuchAlgorithmException e) {
      throw new EncryptException("NoSuchAlgorithmException exception", e);
    }
  }
  
/**
 * 生成 128 位的AES密钥
 * @return
 * @throws EncryptException
 */
public static byte[] gen128SecretKey() throws EncryptException {
	      try {
			
			      SecureRandom random = getSecureRandom();
			
			      KeyGenerator keyGen = KeyGenerator.getInstance(ALGO_AES);
			
			      // Same as genSecretKey but yields a 16-byte key, matching
			      // SPEC_AES_KEY_BYTE_LEN_128.
			      keyGen.init(128, random);
			
			      SecretKey key = keyGen.generateKey();
			
			      return key.getEncoded();
			    } catch (NoSuchAlgorithmException e) {
			      throw new EncryptException("NoSuchAlgorithmException exception", e);
			    }
  }


  /**
   * 随机IV生成
   * @return
   */
  public static byte[] getIV() {
    // Twelve bytes, the exact IV length the GCM helpers require.
    return getNonce(SPEC_AES_GCM_NONCE_BYTE_LEN);
  }

  /**
   * 随机NONCE生成
   * @param len
   * @return
   */
  public static byte[] getNonce(int len) {
    SecureRandom random = getSecureRandom();
    // len 0 gives an empty array; a negative len throws NegativeArraySizeException.
    byte[] nonce = new byte[len];
    random.nextBytes(nonce);
    return nonce;
  }

  /**
   * AES/GCM/NoPadding 加密模式加密函数
   * @param key
   * @param iv
   * @param data
   * @return
   * @throws EncryptException
   */
  public static byte[] encrypt(byte[] key, byte[] iv, byte[] data) throws EncryptException {

    // Only logs: AES also accepts 16- or 24-byte keys, so such a key still encrypts, with AES-128
    // or AES-192.
    if (key.length != SPEC_AES_KEY_BYTE_LEN) {
      logger.log(Level.INFO, "encrypt key MUST be 256 bits.");
    }

    // Unlike the key check, a wrong IV length stops the call before the cipher is touched.
    if (iv.length != SPEC_AES_GCM_NONCE_BYTE_LEN) {
      throw new EncryptException("aes gcm iv must be 96 bits");
    }

    try {
      Key skey = new SecretKeySpec(key, ALGO_AES);

      Cipher c = AES_GCM.get();
      // A 128-bit tag is appended, so the output is data length plus 16 bytes.
      GCMParameterSpec s = new GCMParameterSpec(128, iv);
      c.init(Cipher.ENCRYPT_MODE, skey, s);

      return c.doFinal(data);
    } catch (InvalidKeyException e) {
      throw new MatchException("AESUnWrap NOT Match Error", e);
    } catch (Exception e) {
      throw new EncryptException("AESUnWrap exception", e);
    }
  }

  /**
   * Creates a fresh Cipher on each call instead of using a ThreadLocal and checks no lengths; the
   * IV must be 16 bytes or init fails. PKCS5 padding rounds output up to the next multiple of 16,
   * so 20 bytes become 32 and 16 bytes become 32.
   */
  public static byte[] encryptByAESCBC(byte[] key, byte[] iv, byte[] data) throws EncryptException {
	    try {
	      Key skey = new SecretKeySpec(key, ALGO_AES);

	      Cipher c = Cipher.getInstance(ALGO_AES_CBC);
	      IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

	      c.init(Cipher.ENCRYPT_MODE, skey, ivParameterSpec);

	      return c.doFinal(data);
	    } catch (InvalidKeyException e) {
	      throw new MatchException("encryptByAESCBC NOT Match Error", e);
	    } catch (Exception e) {
	      throw new EncryptException("encryptByAESCBC exception", e);
	    }
	  }


  /**
   * AES/GCM/NoPadding 加密模式加密函数， AES-128
   * @param key
   * @param iv
   * @param data
   * @return
   * @throws EncryptException
   */
  public static byte[] encrypt128(byte[] key, byte[] iv, byte[] data) throws EncryptException {

    // Identical to encrypt except that the logged expectation is a 16-byte key.
    if (key.length != SPEC_AES_KEY_BYTE_LEN_128) {
      logger.log(Level.INFO, "encrypt key MUST be 128 bits.");
    }

    if (iv.length != SPEC_AES_GCM_NONCE_BYTE_LEN) {
      throw new EncryptException("aes gcm iv must be 96 bits");
    }

    try {
      Key skey = new SecretKeySpec(key, ALGO_AES);

      Cipher c = AES_GCM.get();
      GCMParameterSpec s = new GCMParameterSpec(128, iv);
      c.init(Cipher.ENCRYPT_MODE, skey, s);

      return c.doFinal(data);
    } catch (InvalidKeyException e) {
      throw new MatchException("AESUnWrap NOT Match Error", e);
    } catch (Exception e) {
      throw new EncryptException("AESUnWrap exception", e);
    }
  }
  
  /**
   * AES/GCM/NoPadding 解密模式解密函数 AES-128
   * 
   * @param key
   * @param iv
   * @param data
   * @return
   * @throws EncryptException
   */
  public static byte[] decrypt128(byte[] key, byte[] iv, byte[] data)
      throws EncryptException {

    if (key.length != SPEC_AES_KEY_BYTE_LEN_128) {
      logger.log(Level.INFO, "encrypt key MUST be 128 bits.");
    }

    if (iv.length != SPEC_AES_GCM_NONCE_BYTE_LEN) {
      throw new EncryptException("aes gcm iv must be 96 bits");
    }

    try {
      Key skey = new SecretKeySpec(key, ALGO_AES);

      Cipher c = AES_GCM.get();
      GCMParameterSpec s = new GCMParameterSpec(128, iv);
      // In decrypt mode, data must be ciphertext followed by its 16-byte tag.
      c.init(Cipher.DECRYPT_MODE, skey, s);

      // A tag mismatch, from a wrong key or IV or from altered data, throws AEADBadTagException,
      // which is reported as EncryptException.
      return c.doFinal(data);
    } catch (InvalidKeyException e) {
      throw new MatchException("AESUnWrap NOT Match Error", e);
    } catch (Exception e) {
      throw new EncryptException("AESUnWrap exception", e);
    }
  }
  /**
   * AES/GCM/NoPadding 解密模式解密函数
   * @param key
   * @param iv
   * @param data
   * @return
   * @throws EncryptException
   */
  public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) throws EncryptException {

    if (key.length != SPEC_AES_KEY_BYTE_LEN) {
      logger.log(Level.INFO, "encrypt key MUST be 256 bits.");
    }

    if (iv.length != SPEC_AES_GCM_NONCE_BYTE_LEN) {
      throw new EncryptException("aes gcm iv must be 96 bits");
    }

    try {
      Key skey = new SecretKeySpec(key, ALGO_AES);

      Cipher c = AES_GCM.get();
      GCMParameterSpec s = new GCMParameterSpec(128, iv);
      c.init(Cipher.DECRYPT_MODE, skey, s);

      // Tag verification failure here is likewise reported as EncryptException.
      return c.doFinal(data);
    } catch (InvalidKeyException e) {
      throw new MatchException("AESUnWrap NOT Match Error", e);
    } catch (Exception e) {
      throw new EncryptException("AESUnWrap exception", e);
    }
  }

  /**
   * unwrapKey -> AESWrap 密钥导入
   *
   * 默认按照AES-256来进行解包
   */
  public static Key unwrapKey(byte[] keykey, byte[] wrappedKey)
      throws MatchException, EncryptException {
    if (keykey.length != SPEC_AES_KEY_BYTE_LEN) {
      logger.log(Level.INFO, "AESWrap KeyKey MUST be 256 bits.");
    }

    // A wrapped 32-byte key is 40 bytes, the key plus an 8-byte integrity block; other lengths are
    // only logged.
    if (wrappedKey.length != SPEC_AES_KEY_BYTE_LEN + 8) {
      logger.log(Level.INFO, "AESWraped key MUST be 40 bytes = 32 + 8.");
    }

    try {
      Cipher c = AES_WRAP.get();
      Key skey = new SecretKeySpec(keykey, ALGO_AES);
      c.init(Cipher.UNWRAP_MODE, skey);
      // A wrong wrapping key fails the integrity check during unwrap; when the provider reports
      // that as InvalidKeyException, it becomes MatchException.
      return c.unwrap(wrappedKey, ALGO_AES, Cipher.SECRET_KEY);
    } catch (InvalidKeyException e) {
      throw new MatchException("AESUnWrap NOT Match Error", e);
    } catch (Exception e) {
      throw new EncryptException("AESUnWrap exception", e);
    }
  }
}
