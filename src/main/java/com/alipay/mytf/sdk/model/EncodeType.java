package com.alipay.mytf.sdk.model;

/**
 * An enum is defined for encode type
 *
 */
public enum EncodeType {
    /**
     * tlv encode
     */
    TLVEncode;

    /**
     * EncodeType
     */
    EncodeType() {
    }
}
