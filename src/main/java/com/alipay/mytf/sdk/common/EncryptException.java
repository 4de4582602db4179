/*
 * A checked exception, so callers must catch or declare it; the two-argument form keeps the
 * underlying cause.
 */
package com.alipay.mytf.sdk.common;

/**
 * Failure of an EncryptTool operation.
 */
public class EncryptException extends Exception {

    public EncryptException(String message) {
        super(message);
    }

    public EncryptException(String message, Throwable cause) {
        super(message, cause);
    }
}
