/*
 * Encodes ints as LEB128 hex and splits a length-prefixed array out of a hex string. decodeLeb
 * takes the header bytes from getInputHeaderLengthBytes and turns them into a count. It then
 * multiplies that count by the element size WASMArgument gives for the class, and returns the
 * header and element bytes in a DecodeNext.
 */
package com.alipay.mytf.sdk.common.wasmTools.wasm;

import com.alipay.mytf.sdk.common.WASMArgument;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Type;
import com.alipay.mytf.sdk.common.wasmTools.utils.ByteUtils;
import com.alipay.mytf.sdk.common.wasmTools.utils.Numeric;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public final class Leb128Utils {
    private Leb128Utils() {
    }

    /**
     * Writes seven bits per byte, lowest group first, and sets the high bit while bits remain. For
     * example, 300 gives 0xac then 0x02, which is "ac02". Because of the do-while, zero still
     * yields "00". A negative input stays negative after the arithmetic shift, so only one byte is
     * written.
     */
    public static String leb128HexString(int inputNumber) {
        List<Byte> result = new ArrayList<>();
        do {
            byte bit7 = (byte) (inputNumber & 0b01111111);
            inputNumber >>= 7;
            boolean hasMore = inputNumber > 0;
            byte marker = (byte) (hasMore ? 0b00000001 : 0);
            byte outputValue = bit7;
            outputValue |= (byte) (marker << 7);
            result.add(outputValue);
        } while (inputNumber > 0);
        return Numeric.toHexStringNoPrefix(ArrayUtils.toPrimitive(result.toArray(new Byte[result.size()])));
    }


    /**
     * Returns the prefix of dataSource up to and including the first byte whose high bit is clear.
     * If no such byte exists, it returns the whole array.
     */
    public static byte[] getInputHeaderLengthBytes(byte[] dataSource) {
        int totalAmount = 0;
        int totalLength = 0;
        int cursor;
        for (cursor = 0; cursor < dataSource.length; cursor++, totalLength += 7) {
            char len = (char) dataSource[cursor];
            int lengthAmount = (byte) (len & 0b01111111);
            lengthAmount <<= totalLength;
            totalAmount |= lengthAmount;
            byte markerBit = (byte) ((len) & 0b10000000);
            if (markerBit == 0) {
                cursor++;
                break;
            }
        }
        byte[] inputHeaderLengthBytes = new byte[cursor];
        System.arraycopy(dataSource, 0, inputHeaderLengthBytes, 0, cursor);

        return inputHeaderLengthBytes;
    }

    /**
     * 一般用于数组等可变长数据类型
     */
    public static <T extends Type> DecodeNext decodeLeb(String input, Class<T> type) {
        int singleByteLength = WASMArgument.getClassSingleByteLength(type, input);//从class中获得定义的单个元素字节长度


        String remainData = "";
        String cutString;

        DecodeNext decodeNext = new DecodeNext();

        byte[] dataSource = ByteUtils.hexStringToBytes(input);

        byte[] inputHeaderLengthBytes = getInputHeaderLengthBytes(dataSource);
        int dataAmount = ByteUtils.bytesToInt(inputHeaderLengthBytes);

        decodeNext.setHeaderLength(dataAmount);//保存头部中记录的元素个数


        // For example, a count of 3 with an element size of 4 copies 12 bytes. Input shorter than
        // the header plus this length makes arraycopy throw IndexOutOfBoundsException.
        int dataLength = dataAmount * singleByteLength;
        byte[] outputDataBytes = new byte[dataLength];
        System.arraycopy(dataSource, inputHeaderLengthBytes.length, outputDataBytes, 0, dataLength);


        // cutString covers the header and the elements, while remainData holds only the elements.
        cutString = ByteUtils.toHexString(inputHeaderLengthBytes) + ByteUtils.toHexString(outputDataBytes);
        remainData = ByteUtils.toHexString(outputDataBytes);


        decodeNext.setRemainData(remainData);
        decodeNext.setCutString(cutString);

        return decodeNext;
    }
}
