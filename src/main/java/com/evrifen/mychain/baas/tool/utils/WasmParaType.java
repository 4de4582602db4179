/*
 * WASM parameter types handled by WasmParaUtils, each paired with the exact text it uses for
 * matching.
 */
package com.evrifen.mychain.baas.tool.utils;

public enum WasmParaType {
    //wasm parameter
    INT8("int8"),
    STRING("string"),
    INT64("int64"),
    VECTORSTRING("string[]"),
    UINT64("uint64");

    private String name;
    WasmParaType(String name){
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
