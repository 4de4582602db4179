/*
 * Holds a list of typed values along with the element type name. getTypeAsString appends "[]", so
 * an element name "string" gives "string[]", and getValue returns the list as stored.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.util.List;

/**
 * Base of the array types; type is the element type name.
 */
public abstract class AbstractArray<T extends Type> implements Type<List<T>> {

    private final String type;
    private final List<T> value;

    protected AbstractArray(String type, List<T> value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public List<T> getValue() {
        return value;
    }

    @Override
    public String getTypeAsString() {
        return type + "[]";
    }
}
