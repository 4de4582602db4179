/*
 * Maps a Solidity-style type name from a signature or return list to a category that the parameter
 * utilities switch on. fromCode tries fixed checks in order and falls back to UNSUPPORTED, and a
 * trailing "[]" picks the array form.
 */
package com.evrifen.mychain.baas.tool.utils;

import org.apache.commons.lang3.StringUtils;

public enum SolidityVarType {
    UNSUPPORTED,
    INT,
    INT64,
    INT_ARRAY,
    INT64_ARRAY,
    UINT,
    UINT_ARRAY,
    BOOL,
    BOOL_ARRAY,
    BYTES,
    ENCODEDBYTES,
    BYTES_ARRAY,
    BYTES_LIST,
    IDENTITY,
    IDENTITY_ARRAY,
    STRING;

    private static final String ARRAY_INDICATOR = "[]";
    private static final String IDENTITY_TYPE_CODE = "identity";
    private static final String LIST_BYTES_CODE = "list(bytes)";
    private static final String ENCODED_BYTES = "encodedbytes";

    /**
     * Codes starting with "int" or "uint", such as "int256" or "uint8[]", match by prefix alone,
     * while the other names must match exactly, some after "[]" is removed. A null or unknown code
     * gives UNSUPPORTED, since these StringUtils calls accept null.
     */
    public static SolidityVarType fromCode(String code) {
        if (StringUtils.startsWith(code, "int")) {
            return isArray(code) ? INT_ARRAY : INT;
        }
        if (StringUtils.startsWith(code, "uint")) {
            return isArray(code) ? UINT_ARRAY : UINT;
        }
        if (StringUtils.equals(code, "int64")) {
            return isArray(code) ? INT64_ARRAY : INT64;
        }
        // Example: "bool[]" becomes "bool" after removeEnd and, since it ends in "[]", yields
        // BOOL_ARRAY.
        if (StringUtils.equals(StringUtils.removeEnd(code, ARRAY_INDICATOR), "bool")) {
            return isArray(code) ? BOOL_ARRAY : BOOL;
        }
        if (StringUtils.equals(StringUtils.removeEnd(code, ARRAY_INDICATOR), IDENTITY_TYPE_CODE)) {
            return isArray(code) ? IDENTITY_ARRAY : IDENTITY;
        }
        if (StringUtils.equals(code, "string")) {
            return STRING;
        }
        if(StringUtils.equals(code, ENCODED_BYTES)){
            return ENCODEDBYTES;
        }
        if (StringUtils.equals(StringUtils.removeEnd(code, ARRAY_INDICATOR), "bytes")) {
            return isArray(code) ? BYTES_ARRAY : BYTES;
        }
        if (StringUtils.equals(code, LIST_BYTES_CODE)) {
            return BYTES_LIST;
        }
        return UNSUPPORTED;
    }

    /**
     * Only the suffix is checked, so a fixed size such as "uint8[4]" is not an array.
     */
    private static boolean isArray(String code) {
        return StringUtils.endsWith(code, ARRAY_INDICATOR);
    }
}
