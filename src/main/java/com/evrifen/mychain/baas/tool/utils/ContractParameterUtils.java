/*
 * Bridges text-based contract calls and the chain SDK's EVM parameter and output objects.
 * addParameter4Contract splits a signature such as "set(uint256,bool)" into type names and
 * classifies each with SolidityVarType.fromCode. It then appends the matching JSON input value to
 * the EVMParameter. getEVMOutput walks a list of return type names the same way and reads one
 * value per name into a plain list. Both throw on a type they do not handle.
 */
package com.evrifen.mychain.baas.tool.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mychain.sdk.domain.account.Identity;
import com.alipay.mychain.sdk.vm.EVMOutput;
import com.alipay.mychain.sdk.vm.EVMParameter;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ContractParameterUtils {
    public static void addParameter4Contract(EVMParameter contractParameters, String methodSignature, String inputParamListStr) {
        //Setup method parameters
        String argStr = methodSignature.substring(methodSignature.indexOf('(') + 1).replace(")", "");
        String[] args = {};
        // Guards the no-argument case, where splitting an empty string would give one empty type
        // that fromCode reports as UNSUPPORTED, making the loop throw.
        if (argStr.length() > 0) {
            args = argStr.split(",");
        }
        // Entry i of this JSON array is read for type i, so it needs one entry per signature type,
        // in the same order.
        JSONArray inputParamList = JSONArray.parseArray(inputParamListStr);

        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            switch (SolidityVarType.fromCode(arg)) {
                case INT:
                    contractParameters.addInt(inputParamList.getBigInteger(i));
                    break;
                case INT_ARRAY:
                    contractParameters.addIntArray(inputParamList.getJSONArray(i).toJavaList(BigInteger.class));
                    break;
                case UINT:
                    contractParameters.addUint(inputParamList.getBigInteger(i));
                    break;
                case UINT_ARRAY:
                    contractParameters.addUintArray(inputParamList.getJSONArray(i).toJavaList(BigInteger.class));
                    break;
                case BOOL:
                    contractParameters.addBool(inputParamList.getBoolean(i));
                    break;
                case BOOL_ARRAY:
                    contractParameters.addBooleanArray(inputParamList.getJSONArray(i).toJavaList(Boolean.class));
                    break;
                case IDENTITY:
                    // A single identity is bound from its JSON entry as an Identity object, while
                    // an identity array below goes in as a list of byte arrays through
                    // addBytes32Array.
                    contractParameters.addIdentity(inputParamList.getObject(i, Identity.class));
                    break;
                case IDENTITY_ARRAY:
                    contractParameters.addBytes32Array(inputParamList.getJSONArray(i).toJavaList(byte[].class));
                    break;
                case STRING:
                    contractParameters.addString(inputParamList.getString(i));
                    break;
                case BYTES:
                    contractParameters.addBytes(inputParamList.getObject(i, byte[].class));
                    break;
                // Reached for UNSUPPORTED, INT64, INT64_ARRAY, ENCODEDBYTES, BYTES_ARRAY and
                // BYTES_LIST.
                default:
                    throw new RuntimeException("Unsupported function parameter type: " + arg);
            }
        }
    }

    /**
     * Calls exactly one getter per name, in list order, and adds one entry per name; an empty list
     * gives an empty result.
     */
    public static List<Object> getEVMOutput(EVMOutput contractReturnValues, List<String> output) {
        List<Object> outRes = new ArrayList<>();

        for (int i = 0; i < output.size(); i++) {

            switch (SolidityVarType.fromCode(output.get(i))) {
                case INT:
                    outRes.add(contractReturnValues.getInt());
                    break;
                case INT_ARRAY:
                    outRes.add(contractReturnValues.getIntDynamicArray());
                    break;
                case UINT:
                    outRes.add(contractReturnValues.getUint());
                    break;
                case UINT_ARRAY:
                    // Unsigned arrays are added as JSON text, and identities below as hex strings,
                    // unlike the other values.
                    outRes.add(JSON.toJSONString(contractReturnValues.getUintDynamicArray()));
                    break;
                case BOOL:
                    outRes.add(contractReturnValues.getBoolean());
                    break;
                case BOOL_ARRAY:
                    outRes.add(contractReturnValues.getBooleanDynamicArray());
                    break;
                case IDENTITY:
                    outRes.add(contractReturnValues.getIdentity().hexStrValue());
                    break;
                case STRING:
                    outRes.add(contractReturnValues.getString());
                    break;
                case BYTES:
                    outRes.add(contractReturnValues.getBytes());
                    break;
                // Also reached for IDENTITY_ARRAY, which has no return mapping here.
                default:
                    throw new RuntimeException("Unsupported function return type: " + output.get(i));
            }
        }
        return outRes;
    }

}
