/*
 * Pairs each SDK or service error with a numeric code that MychainSdkException shows in its
 * message. Codes in the 30000 range are raised by the SDK itself, the 10200s report chain-service
 * states such as pending verification or execution, and 99999 covers everything else.
 */
package com.alipay.mychain.sdk.errorcode;

/**
 * Error codes of the SDK and of the chain services it calls.
 */
public enum ErrorCode {
    /**
     * sdk parameter is invalid
     */
    SDK_INVALID_PARAMETER(30000),

    /**
     * sdk invalid private key
     */
    SDK_INVALID_PRIVATE_KEY(30001),

    /**
     * sdk invalid public key
     */
    SDK_INVALID_PUBLIC_KEY(30002),

    /**
     * sdk get file input stream failed
     */
    SDK_GET_FILE_INPUT_STREAM_FAILED(30004),

    /**
     * the transaction is waiting to be verified
     */
    SERVICE_TX_WAITING_VERIFY(10201),

    /**
     * the transaction is waiting to be executed
     */
    SERVICE_TX_WAITING_EXECUTE(10202),

    /**
     * the query found no result yet
     */
    SERVICE_QUERY_NO_RESULT(10203),

    /**
     * other errors
     */
    OTHERS(99999);

    /**
     * The number shown in brackets after the constant's name in exception messages, for example
     * SDK_INVALID_PARAMETER(30000).
     */
    private final int errorCode;

    ErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }
}
