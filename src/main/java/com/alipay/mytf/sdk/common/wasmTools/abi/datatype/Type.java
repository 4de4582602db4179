/*
 * Contract for ABI values: the wrapped value and its type name, with a 32-byte (256-bit) maximum.
 */
package com.alipay.mytf.sdk.common.wasmTools.abi.datatype;

public interface Type<T> {
    int MAX_BYTE_LENGTH = 32;
    int MAX_BIT_LENGTH = MAX_BYTE_LENGTH * 8;

    T getValue();

    String getTypeAsString();
}
