/*
 * Sets the JVM-wide crypto.policy security property to unlimited and swallows anything that goes
 * wrong.
 */
package com.evrifen.mychain.baas.tool.utils;

import java.security.Security;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AESUtils {
    private static final Logger log = LoggerFactory.getLogger(AESUtils.class);

    /**
     * Lifts a limited JCE policy so that AES keys longer than 128 bits work. The policy is read
     * once, at the first use of the JCE in the JVM, so this has its effect only before that use;
     * nothing here throws.
     */
    public static void openAESLengthLimitation() {
        try {
            // This is a global property, so it affects every user of the JCE in the JVM, not just
            // this class.
            Security.setProperty("crypto.policy", "unlimited");
        } catch (Throwable e) {
            // A failure such as a SecurityException from a security manager is only logged at
            // debug level, so callers get no signal.
            log.debug("AES key length limitation left as it is: {}", e.getMessage());
        }
    }
}
