/*
 * Turns a WASM method signature and a JSON array of arguments into WASMParameter entries, and
 * reads WASMOutput values back by a list of type names. Type names are compared with the names
 * held in WasmParaType. Any type that matches none is skipped rather than rejected, both for
 * inputs and for return values.
 */
package com.evrifen.mychain.baas.tool.utils;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mychain.sdk.vm.WASMOutput;
import com.alipay.mychain.sdk.vm.WASMParameter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WasmParaUtils {
    public static void addParameter4Wasm(WASMParameter wasmContractParameters, String methodSignature, String inputParamStr) {
        // Parses the argument list as for EVM calls: "f(string,int64)" gives "string" and "int64",
        // with no trimming of spaces.
        String argStr = methodSignature.substring(methodSignature.indexOf('(') + 1).replace(")", "");
        String[] args = {};
        if (argStr.length() > 0) {
            args = argStr.split(",");
        }
        JSONArray inputParamList = JSONArray.parseArray(inputParamStr);
        // The input index advances only when a type matches, so an unknown type consumes no
        // argument and the types after it read earlier entries.
        int index = 0;
        for (String arg : args) {
            if (arg.equals(WasmParaType.INT8.getName())) {
                wasmContractParameters.addInt8(inputParamList.getBigInteger(index++));
            } else if (arg.equals(WasmParaType.INT64.getName())) {
                wasmContractParameters.addInt64(inputParamList.getBigInteger(index++));
            } else if (arg.equals(WasmParaType.STRING.getName())) {
                wasmContractParameters.addString(inputParamList.getString(index++));
            } else if (arg.equals(WasmParaType.UINT64.getName())) {
                wasmContractParameters.addUInt64(inputParamList.getBigInteger(index++));
            } else if (arg.equals(WasmParaType.VECTORSTRING.getName())) {
                // A "string[]" argument must be a nested JSON array; each element is read with
                // getString and passed on as one UTF string array.
                JSONArray vectorString = inputParamList.getJSONArray(index++);
                List<String> strings = new LinkedList<>();
                for (int i = 0; i < vectorString.size(); i++) {
                    strings.add(vectorString.getString(i));
                }
                wasmContractParameters.addUtfStringArray(strings);
            }
        }
    }

    /**
     * Each matched type adds one value in order, and unmatched types add nothing, so the result
     * can be shorter than returnTypes.
     */
    public static List<Object> getWasmReturnValues(WASMOutput wasmContractReturnValues,
                                                   String[] returnTypes) {
        List<Object> returnValues = new ArrayList<>();
        for (String returnType : returnTypes) {
            // Both int8 and int64 return values are read with getInt64.
            if (returnType.endsWith(WasmParaType.INT8.getName())) {
                returnValues.add(wasmContractReturnValues.getInt64());
            } else if (returnType.equals(WasmParaType.INT64.getName())) {
                returnValues.add(wasmContractReturnValues.getInt64());
            } else if (returnType.equals(WasmParaType.STRING.getName())) {
                returnValues.add(wasmContractReturnValues.getString());
            } else if (returnType.equals(WasmParaType.UINT64.getName())) {
                returnValues.add(wasmContractReturnValues.getUint64());
            } else if (returnType.equals(WasmParaType.VECTORSTRING.getName())) {
                returnValues.add(wasmContractReturnValues.getStringDynamicArray());
            }
        }
        return returnValues;
    }

}
