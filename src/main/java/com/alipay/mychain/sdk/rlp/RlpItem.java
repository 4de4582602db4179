/*
 * Holds the bytes of a decoded RLP string and hands back that same array, uncopied, through
 * getRlpData.
 */
package com.alipay.mychain.sdk.rlp;

/**
 * A decoded RLP byte string.
 */
public class RlpItem implements RlpElement {
    private final byte[] rlpData;

    public RlpItem(byte[] rlpData) {
        this.rlpData = rlpData;
    }

    @Override
    public byte[] getRlpData() {
        return rlpData;
    }
}
