/*
 * Holds a byte array and a type name exactly as given and returns both unchanged; the array is
 * kept by reference, so later changes to it show through getValue.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

/**
 * Base of the byte-string types.
 */
public abstract class BytesType implements Type<byte[]> {

    private final byte[] value;
    private final String type;

    public BytesType(byte[] value, String type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public byte[] getValue() {
        return value;
    }

    @Override
    public String getTypeAsString() {
        return type;
    }
}
