/*
 * Maps the integer status codes listed here, grouped into hex ranges, to short descriptions behind
 * the IMYTFErrorCode interface. Callers turn a raw number into an error code with forNumber or
 * valueOf(int), which scan the constants and, for a number no constant holds, return a fresh
 * stand-alone object instead of null. getErrorCode renders the number in decimal, isSuccess is
 * true for MYTF_SUCCESS alone, and toString gives the form that MYTFSdkException writes to its
 * error log.
 */
package com.alipay.mytf.sdk.exceptions.errorcode;

/**
 *  Defines the enum of tee error code
 */
public enum MYTFErrorCodeEnum implements IMYTFErrorCode {
    // Common error code[0x0000,0x00ff]
    MYTF_SUCCESS(0, "SUCCESS"),
    MYTF_BUF_ERROR(1, "unexpected error, often due to OOM error / tlv buf exceed"),
    MYTF_LENGTH_ERROR(3, "unexpected error, often due to empty bytes size / oversized bytes"),
    MYTF_ECALL_ERROR(4, "sgx ecall failed"),
    MYTF_FILE_ERROR(5, "Open file error"),
    MYTF_SEAL_ERROR(6, "seal data error"),
    MYTF_UNSEAL_ERROR(7, "unseal data error"),
    MYTF_TLV_PARSE_ERROR(8, "tlv parse error"),
    MYTF_TLV_APPEND_ERROR(9, "tlv append error"),
    /**
     * Values from here on are written in hex, so this one is 16 and getErrorCode reports "16"; the
     * numbering has gaps (no 2, 0x0206 or 0x2200, for example), and a lookup of a missing number
     * gets the fallback object from forNumber.
     */
    MYTF_JSON_PARSE_ERROR(0x10, "json parse error"),
    MYTF_SGX_HASH_ERROR(0x1a, "sgx hash error"),
    MYTF_INVALID_REQ_METHOD(0x1b, "invalid method"),
    MYTF_INVALID_REQ_PARAMS(0x1c, "invalid params"),
    MYTF_LOG_ERROR(0x1d, "log error"),
    MYTF_REMOVE_ERROR(0x1e, "remove sealed file error"),
    MYTF_INVALID_INJECT_DATA(0x1f, "inject invalid data"),

    // Common error code for sgx[0x0100,0x01ff]
    MYTF_LOAD_COUNTER_FAILED(0x0100, "load counter failed"),
    MYTF_INC_COUNTER_ERROR(0x0101, "increment counter failed"),
    MYTF_INVALID_PSE(0x0102, "PSE initialize failed"),
    MYTF_INVALID_QUOTE(0x0103, "Quote initialize failed"),
    MYTF_INVALID_SPID(0x0104, "SPID is incorrect"),
    MYTF_INVALID_ENCLAVE(0x0105, "enclave is incorrect"),
    MYTF_INIT_ENCLAVE_FAILED(0x0106, "Initialize enclave failed"),
    MYTF_CREATE_REPORT_ERROR(0x0107, "create sgx report error"),
    MYTF_INVALID_CERT(0x0108, "invalid certificate"),

    // RA error code[0x0200, 0x03ff]
    MYTF_GET_AVR_FAILED(0x0200, "get avr from ias failed"),
    MYTF_INVALID_RA_TYPE(0x0201, "invalid ra type"),
    MYTF_RA_CERT_ERROR(0x0202, "ra cert error"),
    MYTF_RA_KEY_ERROR(0x0203, "ra key error"),
    MYTF_AVR_VERIFY_QUOTE_FAILED(0x0204, "verify avr quote error"),
    MYTF_AVR_VERIFY_SIGRL_FAILED(0x0205, "verify avr sigRL error"),
    MYTF_AVR_VERIFY_ENCLAVE_FAILED(0x0207, "verify avr mrenclave error"),
    MYTF_AVR_VERIFY_SIGNER_FAILED(0x0208, "verify avr mrsigner error"),
    MYTF_AVR_VERIFY_HASH_FAILED(0x0209, "verify avr hash error"),
    MYTF_AVR_VERIFY_ATTRIBUTE_FLAG_FAILED(0x0210, "verify avr attribute flag error"),
    MYTF_AVR_VERIFY_SIG_FAILED(0x021a, "verify avr sig error"),
    MYTF_AVR_VERIFY_CERT_FAILED(0x021b, "verify avr cert error"),

    // Crypto error code
    MYTF_NO_KEY_ERROR(0x1000, "keypair does not exist"),
    MYTF_GEN_KEY_ERROR(0x1001, "generate key error"),
    MYTF_KEY_ALREADY_EXISTED(0x1002, "keypair already existed"),
    MYTF_INVALID_KEY_TYPE(0x1003, "invalid key type"),
    MYTF_SIGN_FAILED(0x1004, "sign data failed"),
    MYTF_VERIFY_SIG_ERROR(0x1005, "verify sig error"),
    MYTF_ENCRYPT_ERROR(0x1006, "encrypt data error"),
    MYTF_DECRYPT_ERROR(0x1007, "decrypt data error"),
    MYTF_ADMIN_KEY_ERROR(0x1008, "admin key error"),
    MYTF_GEN_RAND_ERROR(0x1009, "generate random number error"),
    MYTF_HMAC_ERROR(0x1010, "hmac  error"),
    MYTF_LOAD_KEY_ERROR(0x1011, "cannot load key    "),

    // TAPP error code[0x20_00, 0x20ff]
    TAPP_ECALL_ERROR(0x2000, "tapp ecall error"),
    TAPP_PARSE_BODY_ERROR(0x2001, "parse tapp request body error"),
    TAPP_TLV_PARSE_ERROR(0x2002, "tlv parse error"),
    TAPP_TLV_APPEND_ERROR(0x2003, "tlv append error"),
    // TAPP error code[0x21_00, 0x21ff]
    TAPP_PERMISSION_DENY(0x2100, "permission deny"),
    TAPP_TAPP_ID_EXIST(0x2101, "tapp id already existed"),
    TAPP_INVALID_ID(0x2102, "invalid id format"),
    TAPP_INVALID_ENGINE(0x2103, "invalid tapp exec engine"),
    TAPP_INVALID_CODE(0x2104, "invalid tapp code"),
    TAPP_INFO_SERIALIZE_ERROR(0x2105, "failed to serialize tapp info"),
    TAPP_NON_EXIST(0x2106, "tapp does not exist"),
    TAPP_INVALID_VERSION(0x2107, "invalid tapp version"),
    // TAPP error code WASM[0x22_00, 0x22ff]
    TAPP_REQUEST_PARAMS_ERROR(0x2201, "tapp request params error"),
    TAPP_VM_CREATE_FAILED(0x2202, "create vm failed"),
    TAPP_WASM_INIT_FAILED(0x2203, "init wasm failed"),
    TAPP_WASM_NO_FUNCTION_ACCESS(0x2204, "no wasm function"),
    TAPP_WASM_EXEC_FAILED(0x2205, "execute wasm failed"),
    TAPP_RESPONSE_EXCEED_LIMIT(0x2207, "tapp response exceed limit"),
    ;

    /**
     * error value
     */
    private int value;

    /**
     * error value description
     */
    private String desc;

    /**
     * Tee error code enum tee error code enum.
     *
     * @param value the value
     * @param desc  the desc
     */
    MYTFErrorCodeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * value of
     *
     * @param value
     * @return
     */
    public static IMYTFErrorCode valueOf(int value) {
        // Overloads the compiler-generated valueOf(String) rather than replacing it:
        // valueOf("MYTF_SUCCESS") still looks up by constant name and throws for an unknown name,
        // while valueOf(1) looks up by number and never throws.
        return forNumber(value);
    }

    /**
     * get error enum by value
     *
     * @param value
     * @return
     */
    public static IMYTFErrorCode forNumber(int value) {
        // Linear scan in declaration order; the shown values are all distinct, so at most one
        // constant matches, e.g. 0x1c (28) returns MYTF_INVALID_REQ_PARAMS.
        for (MYTFErrorCodeEnum e : MYTFErrorCodeEnum.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }

        // Unknown numbers never give null: a new object is built on each call and it does not
        // override equals, so two lookups of the same unknown number are not equal and callers
        // must compare getErrorCode strings, not references. For 999 it reports code "999", the
        // fixed description and isSuccess false.
        return new IMYTFErrorCode() {

            @Override
            public String getErrorCode() {
                return String.valueOf(value);
            }

            @Override
            public String getErrorDesc() {
                return String.valueOf("My_CHAIN_ERROR_CODE");
            }

            @Override
            public boolean isSuccess() {
                return false;
            }

            @Override
            public String toString() {
                // Uses the same layout as the enum's own toString, e.g.
                // MYTFErrorCodeEnum{value=999, desc='My_CHAIN_ERROR_CODE'}.
                final StringBuilder sb = new StringBuilder("MYTFErrorCodeEnum{");
                sb.append("value=").append(value);
                sb.append(", desc='").append("My_CHAIN_ERROR_CODE").append('\'');
                sb.append('}');
                return sb.toString();
            }
        };
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * Gets desc.
     *
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    @Override
    public String getErrorCode() {
        // Decimal, not hex: MYTF_GET_AVR_FAILED (0x0200) gives "512".
        return String.valueOf(value);
    }

    @Override
    public String getErrorDesc() {
        return String.valueOf(desc);
    }

    @Override
    public boolean isSuccess() {
        // Identity check against the one success constant, so forNumber(0) returns a success code,
        // while every fallback object from forNumber answers false.
        return this == MYTFErrorCodeEnum.MYTF_SUCCESS;
    }

    @Override
    public String toString() {
        // MYTFSdkException logs codes through this method, e.g. MYTFErrorCodeEnum{value=5,
        // desc='Open file error'}.
        final StringBuilder sb = new StringBuilder("MYTFErrorCodeEnum{");
        sb.append("value=").append(value);
        sb.append(", desc='").append(desc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
