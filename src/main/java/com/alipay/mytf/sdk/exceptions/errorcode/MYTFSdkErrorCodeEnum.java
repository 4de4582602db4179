package com.alipay.mytf.sdk.exceptions.errorcode;

/**
 * TEE sdk error code
 */
public enum MYTFSdkErrorCodeEnum implements IMYTFErrorCode {

    /**
     * SUCCESS
     */
    SUCCESS("0", "success"),

    /**
     * sdk unknown error
     */
    SDK_INTERNAL_ERROR("20000", "sdk unknown error"),

    /**
     * value is null error
     */
    SDK_NULL_ERROR("20001", "value is null error."),

    /**
     * parameter is invalid
     */
    SDK_INVALID_PARAMETER("30000", "sdk parameter is invalid"),

    /**
     * sdk invalid private key
     */
    SDK_INVALID_PRIVATE_KEY("30001", "sdk invalid private key"),

    /**
     * sign tool verify error
     */
    SDK_SIGN_TOOL_VERIFY_ERROR("30002", "sdk sign tool verify error"),

    /**
     * sdk unsupport encoding error
     */
    SDK_UNSUPPORT_ENCODING_FAILED("30003", "sdk unsupport encoding error"),

    /**
     * get file input stream failed
     */
    SDK_GET_FILE_INPUT_STREAM_FAILED("30004", "sdk get file input stream failed"),

    /**
     * find thread failed
     */
    SDK_FIND_THREAD_FAILED("30005", "sdk find thread failed"),

    /**
     * convert public key failed
     */
    SDK_CONVERT_PUBLIC_KEY_FAILED("30007", "sdk convert public key failed"),

    /**
     * message encoding failed
     */
    SDK_MESSAGE_ENCODING_FAILED("30008", "sdk message encoding failed"),

    /**
     * read client config failed
     */
    SDK_READ_CONFIG_FAILED("30009", "sdk read client config failed"),

    /**
     * TEE verify init failed
     */
    SDK_INIT_FAILED("30010", "sdk verify MYTF legality failed."),


    /**
     * decode error
     */
    SDK_DECODE_ERROR("30012", "sdk decode error"),

    /**
     * build envelop error
     */
    SDK_BUILD_ENVELOPE_ERROR("30013", "sdk build envelope error"),

    /**
     * decrypt envelop error
     */
    SDK_DECRYPT_ENVELOPE_ERROR("30013", "sdk envelope decrption error"),

    /**
     * encrypt error
     */
    SDK_ENCRYPT_ERROR("30014", "sdk encryption error"),

    /**
     * decrypt error
     */
    SDK_DECRYPT_ERROR("30015", "sdk decryption error"),

    /**
     * generate encryption key error
     */
    SDK_GENERATE_KEY_ERROR("30016", "sdk generate ECDH encryption key error"),

    /**
     * parse error
     */
    SDK_PARSE_ERROR("30017", "sdk parse string fail."),

    /**
     * request hash not matched with response
     */
    SDK_INCONSISTENT_HASH("30018","sdk the requestHash in response is not equal with the request user send");

    /**
     * error code
     */
    private String errorCode;
    /**
     * error description
     */
    private String errorDesc;

    /**
     * TEE error code enum
     *
     * @param errorCode
     * @param errorDesc
     */
    MYTFSdkErrorCodeEnum(String errorCode, String errorDesc) {
        // Codes are stored as strings here, while MYTFErrorCodeEnum stores ints. Both surface as
        // decimal strings through getErrorCode.
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    @Override
    public String getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getErrorDesc() {
        return this.errorDesc;
    }

    @Override
    public boolean isSuccess() {
        // Compares code strings, not identity: any constant whose code equals "0" counts as
        // success, and only SUCCESS has it.
        return this.getErrorCode().equals(SUCCESS.getErrorCode());
    }

    /**
     * get error code enum by value
     *
     * @param value
     * @return
     */
    public static MYTFSdkErrorCodeEnum valueOf(int value) {
        // The int is turned into its decimal string, so 30000 matches "30000". Where codes repeat,
        // the first declared constant is returned.
        for (MYTFSdkErrorCodeEnum e : MYTFSdkErrorCodeEnum.values()) {
            if (e.getErrorCode().equals(String.valueOf(value))) {
                return e;
            }
        }
        // Returns null when nothing matches, unlike MYTFErrorCodeEnum.forNumber, so callers must
        // check the result.
        return null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MYTFSdkErrorCodeEnum{");
        sb.append("errorCode='").append(errorCode).append('\'');
        sb.append(", errorDesc='").append(errorDesc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
