/*
 * Unchecked exception whose message is built from an ErrorCode in the form NAME(code), optionally
 * followed by ": " and a detail text. throwInvalidParameters is a shorthand for the
 * invalid-parameter case.
 */
package com.alipay.mychain.sdk.exception;

import com.alipay.mychain.sdk.errorcode.ErrorCode;

/**
 * Unchecked exception raised by the SDK; its message starts with the error code.
 */
public class MychainSdkException extends RuntimeException {
    /**
     * A fixed value keeps serialized instances readable as long as it stays unchanged.
     */
    private static final long serialVersionUID = 4525843271637925419L;

    /**
     * MychainSdkException
     *
     * @param errorCode error code
     */
    public MychainSdkException(ErrorCode errorCode) {
        // The enum's name comes first, so SDK_INVALID_PRIVATE_KEY gives the message
        // "SDK_INVALID_PRIVATE_KEY(30001)".
        super(errorCode + "(" + errorCode.getErrorCode() + ")");
    }

    /**
     * MychainSdkException
     *
     * @param errorCode    error code
     * @param errorMessage error message
     */
    public MychainSdkException(ErrorCode errorCode, String errorMessage) {
        super(errorCode + "(" + errorCode.getErrorCode() + "): " + errorMessage);
    }

    /**
     * Throws a MychainSdkException with SDK_INVALID_PARAMETER.
     *
     * @param errorMessage error message
     */
    public static void throwInvalidParameters(String errorMessage) {
        // Always throws. Its void return means the compiler does not treat the caller's code path
        // as ending at this call.
        throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, errorMessage);
    }
}
