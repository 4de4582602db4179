/*
 * Immutable result of an install; the code and message are kept exactly as given, and nothing here
 * ties them to the success flag.
 */
package com.alipay.mytf.sdk.model;

/**
 * Outcome of a tapp install: success flag, error code and message of the service.
 */
public class TappInstallResponse {

    private final boolean success;
    private final int errorCode;
    private final String errorMessage;

    public TappInstallResponse(boolean isSuccess, int errorCode, String errorMessage) {
        this.success = isSuccess;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // The message is wrapped in quotes, so an empty one still shows.
        return "TappInstallResponse{isSuccess=" + success + ", errorCode=" + errorCode
                + ", errorMessage='" + errorMessage + "'}";
    }
}
