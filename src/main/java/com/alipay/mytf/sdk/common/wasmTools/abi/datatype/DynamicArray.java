/*
 * Builds an array value whose element type name comes from its first element or, through empty,
 * from a name the caller supplies.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

import java.util.Collections;
import java.util.List;

/**
 * Array of any length; encoded as a LEB128 element count followed by the elements.
 */
public class DynamicArray<T extends Type> extends AbstractArray<T> {

    /**
     * The element type name is taken from the first element ("" for an empty list).
     */
    public DynamicArray(List<T> values) {
        super(values.isEmpty() ? "" : values.get(0).getTypeAsString(), values);
    }

    private DynamicArray(String type) {
        super(type, Collections.emptyList());
    }

    /**
     * Use this for an empty array, since the list constructor would leave the element type as an
     * empty string.
     */
    public static DynamicArray empty(String type) {
        return new DynamicArray(type);
    }
}
