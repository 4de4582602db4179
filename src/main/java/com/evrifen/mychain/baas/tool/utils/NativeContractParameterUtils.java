/*
 * Packs a method signature and its data into the JSON payload of a native contract call.
 */
package com.evrifen.mychain.baas.tool.utils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.vm.NativeCallParameters;

import java.nio.charset.StandardCharsets;

public class NativeContractParameterUtils {
    /**
     * The call data is the UTF-8 of {"method":methodSignature,"data":nativeContractData}.
     */
    public static void addParameter4Contract(NativeCallParameters parameters, String methodSignature, String nativeContractData) {
        // The true flag makes fastjson keep insertion order, so "method" always comes before
        // "data" in the bytes.
        JSONObject call = new JSONObject(true);
        call.put("method", methodSignature);
        call.put("data", nativeContractData);
        // Replaces any data already set on parameters; fastjson leaves out null values by default,
        // so a null argument drops its key.
        parameters.setData(call.toJSONString().getBytes(StandardCharsets.UTF_8));
    }
}
