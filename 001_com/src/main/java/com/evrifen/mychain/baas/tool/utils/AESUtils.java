package com.evrifen.mychain.baas.tool.utils;

import java.security.Security;

import javax.crypto.Cipher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AESUtils {
    private static final Logger log = LoggerFactory.getLogger(AESUtils.class);

    /**
     * Lifts a limited JCE policy so that AES keys longer than 128 bits work. Runtimes whose policy
     * is already unlimited are left as they are; nothing here throws.
     */
    public static void openAESLengthLimitation() {
        try {
            if (Cipher.getMaxAllowedKeyLength("AES") < 256) {
                Security.setProperty("crypto.policy", "unlimited");
            }
        } catch (Throwable e) {
            log.debug("AES key length limitation left as it is: {}", e.getMessage());
        }
    }
}
