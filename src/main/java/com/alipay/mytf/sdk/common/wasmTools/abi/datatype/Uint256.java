/*
 * Uint value of bit size 256, built from a BigInteger.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.math.BigInteger;

public class Uint256 extends Uint {

    public Uint256(BigInteger value) {
        super(256, value);
    }
}
