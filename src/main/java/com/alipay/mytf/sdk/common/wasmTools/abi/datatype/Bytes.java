/*
 * Base for the fixed-size byte values: the type name joins "bytes" with the size a subclass
 * passes, so 32 gives "bytes32", and the array length is not checked against it.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

/**
 * Base of the fixed-size byte types. A subclass is named "Bytes" plus its size, because
 * WASMArgument reads the size from the class name.
 */
public abstract class Bytes extends BytesType {

    public static final String TYPE_NAME = "bytes";

    protected Bytes(int byteSize, byte[] value) {
        super(value, TYPE_NAME + byteSize);
    }
}
