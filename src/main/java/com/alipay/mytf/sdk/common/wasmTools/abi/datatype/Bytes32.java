/*
 * A byte value typed "bytes32" through the size it hands to Bytes.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

public class Bytes32 extends Bytes {

    public Bytes32(byte[] value) {
        super(32, value);
    }
}
