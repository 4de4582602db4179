package com.alipay.mytf.sdk.exceptions.errorcode;

/**
 * the common error code interface
 */
public interface IMYTFErrorCode {

    /**
     * Gets error code.
     *
     * @return the error code
     */
    String getErrorCode();

    /**
     * Gets error desc.
     *
     * @return the error desc
     */
    String getErrorDesc();

    /**
     * Is success boolean.
     *
     * @return the boolean
     */
    boolean isSuccess();

    /**
     * Redeclared so each code gives a readable form; MYTFSdkException logs codes through it.
     */
    @Override
    String toString();
}
