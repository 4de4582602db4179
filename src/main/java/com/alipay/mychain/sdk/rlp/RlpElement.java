package com.alipay.mychain.sdk.rlp;

/**
 * A decoded RLP element: an item (byte string) or a list.
 */
public interface RlpElement {
    /**
     * The element's payload, without its RLP header: an item's bytes, or a list's encoded
     * elements.
     *
     * @return the payload
     */
    byte[] getRlpData();
}
