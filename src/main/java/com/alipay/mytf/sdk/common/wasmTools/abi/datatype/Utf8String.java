/*
 * Holds a Java string as an ABI value named "string", the same name WASMString uses, but it keeps
 * the text itself, not its bytes.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

public class Utf8String implements Type<String> {

    public static final String TYPE_NAME = "string";

    private final String value;

    public Utf8String(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getTypeAsString() {
        return TYPE_NAME;
    }
}
