/*
 * Byte-array ABI value with type name "bytes"; DEFAULT wraps an empty array.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

public class DynamicBytes extends BytesType {
    public static final String TYPE_NAME = "bytes";
    public static final DynamicBytes DEFAULT = new DynamicBytes(new byte[0]);

    public DynamicBytes(byte[] value) {
        super(value, TYPE_NAME);
    }

}
