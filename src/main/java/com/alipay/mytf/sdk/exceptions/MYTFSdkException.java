package com.alipay.mytf.sdk.exceptions;

import com.alipay.mytf.sdk.exceptions.errorcode.IMYTFErrorCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  MYTFSdkException is defined to handle exception raised by TEESDK
 */
public class MYTFSdkException extends RuntimeException {
    /**
     * One logger for all instances; each constructor writes an error line through it.
     */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(MYTFSdkException.class);

    /**
     * error code
     */
    private IMYTFErrorCode errorCode;

    /**
     * error message
     */
    private String errorMessage;

    /**
     * MYTFSdkException
     *
     * @param errorCode    error code
     * @param errorMessage error message
     * @param t            throwable
     */
    public MYTFSdkException(IMYTFErrorCode errorCode, String errorMessage, Throwable t) {
        // The message is kept in errorMessage as well, so getErrorMessage returns the same text as
        // getMessage.
        super(errorMessage, t);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        // Logging happens on construction, so an instance that is created but never thrown still
        // leaves an error line.
        LOGGER.error("{}-{}", errorCode, errorMessage);
    }

    /**
     * MYTFSdkException
     *
     * @param errorCode    error code
     * @param errorMessage error message
     */
    public MYTFSdkException(IMYTFErrorCode errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        LOGGER.error("{}-{}", errorCode, errorMessage);
    }

    /**
     * MYTFSdkException
     *
     * @param errorCode error code
     */
    public MYTFSdkException(IMYTFErrorCode errorCode) {
        // errorCode must not be null; getErrorDesc is called first, so null fails with
        // NullPointerException instead.
        super(errorCode.getErrorDesc());
        this.errorCode = errorCode;
        this.errorMessage = errorCode.getErrorDesc();
        LOGGER.error("{}-{}", errorCode, errorMessage);
    }

    /**
     * get error code
     *
     * @return the error code
     */
    public IMYTFErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * get error message
     *
     * @return the error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
