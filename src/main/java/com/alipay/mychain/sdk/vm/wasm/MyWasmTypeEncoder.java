/*
 * Turns ABI values into the hex strings used for WASM call data, with no 0x prefix. encode picks a
 * helper by the runtime type of the value. Numbers become fixed-width little-endian bytes and
 * booleans a single byte. Byte strings, text and dynamic arrays get a count from Leb128Utils in
 * front of their content. Dynamic arrays call back into encode for each element, so nested arrays
 * are handled by recursion.
 */
package com.alipay.mychain.sdk.vm.wasm;

import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.AbstractArray;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.AbstractNumericType;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bool;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bytes;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.BytesType;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicArray;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicBytes;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Type;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Ufixed;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.WASMString;
import com.alipay.mytf.sdk.common.wasmTools.utils.Numeric;
import com.alipay.mytf.sdk.common.wasmTools.wasm.Leb128Utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.ArrayUtils;

public class MyWasmTypeEncoder {

    /**
     * Only static helpers are offered; no instances are made.
     */
    private MyWasmTypeEncoder() {
    }

    //return true if parameter is dynamic, else return false
    static boolean isDynamic(Type parameter) {
        // True only for these four variable-length types; numeric, Bool and Bytes values give
        // false.
        return parameter instanceof DynamicBytes
            || parameter instanceof Utf8String
            || parameter instanceof DynamicArray
            || parameter instanceof WASMString;
    }

    public static String encode(Type parameter) {
        // The checks run in this order and the first match wins; a null parameter fails every
        // instanceof test and then throws NullPointerException from parameter.getClass().
        if (parameter instanceof AbstractNumericType) {
            return encodeNumeric((AbstractNumericType) parameter);
        } else if (parameter instanceof Bool) {
            return encodeBool((Bool) parameter);
        } else if (parameter instanceof Bytes) {
            return encodeBytes((Bytes) parameter);
        } else if (parameter instanceof DynamicBytes) {
            return encodeDynamicBytes((DynamicBytes) parameter);
        } else if (parameter instanceof Utf8String) {
            return encodeString((Utf8String) parameter);
        } else if (parameter instanceof WASMString) {
            return encodeWasmString((WASMString) parameter);
        } else if (parameter instanceof DynamicArray) {
            return encodeDynamicArray((DynamicArray) parameter);
        } else {
            throw new UnsupportedOperationException(
                    "Type cannot be encoded: " + parameter.getClass());
        }
    }

    static String encodeNumeric(AbstractNumericType numericType) {
        // The width comes from the type through getByteLength, so a value of 256 at 4 bytes is
        // written 00 01 00 00.
        byte[] rawValue = toByteArray(numericType, numericType.getByteLength());
        return Numeric.toHexStringNoPrefix(rawValue);
    }

    private static byte getPaddingValue(AbstractNumericType numericType) {
        if (numericType.getValue().signum() == -1) {
            return -1;
        } else {
            return 0;
        }
    }

    private static byte[] toByteArray(AbstractNumericType numericType, int length) {
        // BigInteger.toByteArray gives the minimal big-endian two's-complement form; each branch
        // reverses it to little-endian and places it at the start of a zeroed array, so the
        // low-order byte comes first.
        BigInteger value = numericType.getValue();

        if (numericType instanceof Uint) {
            byte[] byteArray = new byte[length];
            byte[] rawByteArray = value.toByteArray();
            ArrayUtils.reverse(rawByteArray);
            // Copying at most length bytes drops high bytes beyond the width, including the extra
            // 0x00 sign byte toByteArray adds when the top bit is set: 255 gives [0x00, 0xFF],
            // reversed to [0xFF, 0x00], and at width 1 only 0xFF is kept.
            int bytesToTransfer = length <= rawByteArray.length ? length : rawByteArray.length;
            System.arraycopy(rawByteArray, 0, byteArray, 0, bytesToTransfer);
            return byteArray;
        }
        else if (numericType instanceof Ufixed && value.bitLength() == Type.MAX_BIT_LENGTH){
            byte[] byteArray = new byte[length];
            byte[] rawByteArray = value.toByteArray();
            ArrayUtils.reverse(rawByteArray);
            System.arraycopy(rawByteArray, 0, byteArray, 0, length);
                return byteArray;
        }
        else if (numericType.getValue().signum() >= 0) {
            byte[] byteArray = new byte[length];
            byte[] rawByteArray = value.toByteArray();
            ArrayUtils.reverse(rawByteArray);
            int bytesToTransfer = length <= rawByteArray.length ? length : rawByteArray.length;
            System.arraycopy(rawByteArray, 0, byteArray, 0, bytesToTransfer);
            return byteArray;

        } else {
            // Negative values are sign-extended: the reversed two's-complement bytes go first and
            // every remaining byte is set to 0xFF, so -2 at width 4 becomes FE FF FF FF.
            byte[] byteArray = new byte[length];
            byte[] rawByteArray = value.toByteArray();
            ArrayUtils.reverse(rawByteArray);
            System.arraycopy(rawByteArray, 0, byteArray, 0, rawByteArray.length);
            for(int i = rawByteArray.length; i < byteArray.length; i++){
                byteArray[i] = (byte)0xff;
            }
            return byteArray;
        }

    }

    static String encodeBool(Bool value) {
        // The new array starts as 0x00, so false encodes as "00" and true as "01".
        byte[] rawValue = new byte[1];
        if (value.getValue()) {
            rawValue[0] = 0x01;
        }

        return Numeric.toHexStringNoPrefix(rawValue);
    }

    //according the length of bytes, put the length information before the real data
    static String encodeBytes(BytesType bytesType) {
        // The prefix counts the bytes of the value, and the content follows as plain hex, so a
        // 3-byte value gives the encoded count 3 followed by its six hex digits.
        int size = bytesType.getValue().length;
        String sizeHex = Leb128Utils.leb128HexString(size);
        String valueHex = encodePureBytes(bytesType);

        StringBuilder result = new StringBuilder();
        result.append(sizeHex).append(valueHex);
        return result.toString();
    }

    //encode the wasm_string same as the dynamic object
    static String encodeWasmString(WASMString wasmstring) {
        // Reusing the dynamic-bytes path gives a WASMString the same length-prefixed layout.
        return encodeDynamicBytes(new DynamicBytes(wasmstring.getValue()));
    }

    static String encodePureBytes(BytesType bytesType) {
        byte[] value = bytesType.getValue();
        return Numeric.toHexStringNoPrefix(value);
    }

    static String encodeDynamicBytes(DynamicBytes dynamicBytes) {
        int size = dynamicBytes.getValue().length;
        String sizeHex = Leb128Utils.leb128HexString(size);
        String valueHex = encodePureBytes(dynamicBytes);

        StringBuilder result = new StringBuilder();
        result.append(sizeHex).append(valueHex);
        return result.toString();
    }

    //according the length of string, put the length information before the real data
    static String encodeString(Utf8String string) {
        // The prefix counts UTF-8 bytes, not characters: "é" takes two bytes, so its prefix
        // encodes 2.
        byte[] utfEncoded = string.getValue().getBytes(StandardCharsets.UTF_8);
        return encodeDynamicBytes(new DynamicBytes(utfEncoded));
    }

    static <T extends Type> String encodeArrayValues(AbstractArray<T> value) {
        StringBuilder result = new StringBuilder();
        // Element encodings are joined back to back with no separators or offsets, so a reader
        // must consume each one in order to find the next.
        for (Type type : value.getValue()) {
            result.append(encode(type));
        }
        return result.toString();
    }

     static <T extends Type> String encodeDynamicArray(DynamicArray<T> value) {
        // The prefix is the number of elements, not the byte length of their encodings; Bool
        // values true, false, true give the encoded count 3 followed by 010001.
        int size = value.getValue().size();
        String encodedLength = Leb128Utils.leb128HexString(size);
        String encodedValues = encodeArrayValues(value);

         StringBuilder result = new StringBuilder();
         result.append(encodedLength);
         result.append(encodedValues);
         return result.toString();
    }
}
