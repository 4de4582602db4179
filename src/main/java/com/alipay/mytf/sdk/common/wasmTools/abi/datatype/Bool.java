/*
 * Wraps a boolean as an immutable ABI value whose type name is always "bool", whatever the value.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

public class Bool implements Type<Boolean> {

    public static final String TYPE_NAME = "bool";

    private final boolean value;

    public Bool(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public String getTypeAsString() {
        return TYPE_NAME;
    }
}
