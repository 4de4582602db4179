/*
 * A subtype of EncryptException, so handlers for the broader exception catch it too; it always
 * carries a cause.
 */
package com.alipay.mytf.sdk.common;

/**
 * An EncryptTool key that does not fit the cipher.
 */
public class MatchException extends EncryptException {

    public MatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
