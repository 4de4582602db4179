/*
 * Wraps the raw bytes a transaction returns as a hex string and decodes them into ABI value types
 * through WASMArgument. Single values are decoded from offset 0, either from the stored string via
 * toType or from a caller-supplied string via the static helpers. Dynamic arrays are decoded from
 * a given offset and unwrapped into plain BigInteger, Boolean or String lists.
 */
package com.alipay.mytf.sdk.core;

import com.alipay.mytf.sdk.common.WASMArgument;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bool;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicBytes;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int16;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Type;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint16;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.util.encoders.Hex;

public class ReturnValues {
    private String rawReturnValues;//交易返回值的十六进制字符串

    public String getRawReturnValues() {
        return rawReturnValues;
    }

    public void setRawReturnValues(String rawReturnValues) {
        this.rawReturnValues = rawReturnValues;
    }

    /**
     * 构造函数需要传入交易返回的原始数据
     */
    public ReturnValues(byte[] rawReturnValues) {
        // Hex.toHexString yields lowercase hex without a prefix, two characters per byte; toType
        // decodes this string.
        this.rawReturnValues = Hex.toHexString(rawReturnValues);
    }

    /**
     * 从偏移0处将原始返回数据解析为指定的数据类型
     */
    public <T extends Type> T toType(Class<T> type) {

        return WASMArgument.decode(this.rawReturnValues, 0, type);
    }

    /**
     * The static helpers decode the string the caller passes, not the stored field, and each
     * starts at offset 0.
     */
    public static Utf8String toUtf8String(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Utf8String.class);
    }

    public static Uint64 toUint64(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Uint64.class);
    }

    public static Uint32 toUint32(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Uint32.class);
    }

    public static Uint16 toUint16(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Uint16.class);
    }

    public static Uint8 toUint8(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Uint8.class);
    }

    public static Int64 toInt64(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Int64.class);
    }

    public static Int32 toInt32(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Int32.class);
    }

    public static Int16 toInt16(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Int16.class);
    }

    public static Int8 toInt8(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Int8.class);
    }

    public static Bool toBool(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, Bool.class);
    }

    public static DynamicBytes toBytes(String rawReturnValues) {
        return WASMArgument.decode(rawReturnValues, 0, DynamicBytes.class);
    }

    /**
     * 将动态数组中的整数类型元素转换为BigInteger。
     *
     * @param type      此数组元素的实际数据类型，如Uint64、Uint32、Uint16、Uint8、Int64、Int32、Int16、Int8
     * @param rawOutput 返回的原始数据
     * @param offset    数组在原始数据中的偏移
     * @return 对应类型的list数据集合
     */
    public <T extends Type> List<BigInteger> getIntAndUintDynamicArray(Class<T> type, String rawOutput, int offset) {
        // The decoded list holds wrappers of type T. Each element's value is cast to BigInteger,
        // so a type whose value is not a BigInteger throws ClassCastException.
        Type value = WASMArgument.decodeUintAndIntDynamicArray(rawOutput, offset, type);
        List<T> values = (List<T>) value.getValue();

        List<BigInteger> bigs = new ArrayList<>();
        for (T val : values) {
            bigs.add((BigInteger) val.getValue());
        }

        offset += WASMArgument.getDataArrayOffset(rawOutput, offset, type).getCutString().length();
        return bigs;
    }

    /**
     * 将动态数组中的元素转换为boolean类型的数据。
     */
    public List<Boolean> getBooleanDynamicArray(String rawOutput, int offset) {
        // Each Bool wrapper is unwrapped to its Boolean value, in decoded order.
        Type value = WASMArgument.decodeBoolDynamicArray(rawOutput, offset);
        List<Bool> values = (List<Bool>) value.getValue();

        List<Boolean> booleans = new ArrayList<>();
        for (Bool val : values) {
            booleans.add(val.getValue());
        }

        offset += WASMArgument.getDataArrayOffset(rawOutput, offset, Bool.class).getCutString().length();
        return booleans;
    }

    public static List<String> getStringDynamicArray(String rawOutput, int offset) {
        // Strings have no fixed element size, so this uses the decoder for arrays whose items
        // carry their own length. It is static, unlike the two integer and boolean array readers.
        Type value = WASMArgument.decodeDynamicArrayForDynamicItemLength(rawOutput, offset, Utf8String.class);
        List<Utf8String> values = (List<Utf8String>) value.getValue();

        List<String> stringList = new ArrayList<>();
        for (Utf8String val : values) {
            stringList.add(val.getValue());
        }

        offset += WASMArgument.getDataArrayOffset(rawOutput, offset, Utf8String.class).getCutString().length();
        return stringList;
    }

}
