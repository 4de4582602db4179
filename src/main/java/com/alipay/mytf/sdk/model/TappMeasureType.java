package com.alipay.mytf.sdk.model;

/**
 * Tapp Measure type
 */
public enum TappMeasureType {
    /**
     * TLV_HASH is the only measure type declared.
     */
    TLV_HASH
}
