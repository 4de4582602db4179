/*
 * Pairs an ordered, mutable ArrayList of decoded elements with the raw bytes they came from.
 * Elements are added through the inherited list methods, and getRlpData returns the stored array
 * as it is, without copying.
 */
package com.alipay.mychain.sdk.rlp;

import java.util.ArrayList;

/**
 * A decoded RLP list: its elements in order, each an RlpItem or a nested RlpList.
 */
public class RlpList extends ArrayList<RlpElement> implements RlpElement {
    private static final long serialVersionUID = -2855280911054117106L;

    private final byte[] rlpData;

    public RlpList(byte[] rlpData) {
        this.rlpData = rlpData;
    }

    @Override
    public byte[] getRlpData() {
        return rlpData;
    }
}
