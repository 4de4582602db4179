/*
 * Converts the string to UTF-8 bytes once, at construction, and returns that same array; its type
 * name "string" equals Utf8String's, so the name alone cannot tell the two apart.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.nio.charset.StandardCharsets;

/**
 * A WASM string held as its UTF-8 bytes; encoded like DynamicBytes.
 */
public class WASMString implements Type<byte[]> {

    public static final String TYPE_NAME = "string";

    private final byte[] value;

    public WASMString(String value) {
        // A null string throws NullPointerException here.
        this.value = value.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] getValue() {
        return value;
    }

    @Override
    public String getTypeAsString() {
        return TYPE_NAME;
    }
}
