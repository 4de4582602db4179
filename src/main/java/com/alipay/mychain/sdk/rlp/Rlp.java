/*
 * Encodes and decodes RLP. encodeElement, encodeLong and encodeString produce single items, and
 * encodeList wraps already encoded items. decodeList parses bytes back into nested RlpList and
 * RlpItem objects whose payloads come without headers. Headers always come from the payload length
 * through encodeHeader, and numbers use the shortest big-endian form from toMinimalBytes.
 * Transaction and Connection rely on decodeList exactly reversing encodeList.
 */
package com.alipay.mychain.sdk.rlp;

import com.alipay.mychain.sdk.utils.ByteUtils;

import java.util.Arrays;

import static com.google.common.primitives.Bytes.concat;

/**
 * Recursive Length Prefix encoding: a single byte below 0x80 stands for itself, other byte
 * strings get a 0x80-based header and lists a 0xc0-based one; payloads longer than 55 bytes put
 * their big-endian length after the header byte.
 */
public class Rlp {
    private static final int OFFSET_ITEM = 0x80;
    private static final int OFFSET_LIST = 0xc0;
    private static final int SHORT_LENGTH_LIMIT = 55;

    private Rlp() {
    }

    /**
     * Encodes a byte string.
     */
    public static byte[] encodeElement(byte[] data) {
        // A single byte below 0x80 is its own encoding: [0x05] stays 0x05, while [0x80] becomes
        // 0x81 0x80.
        if (data.length == 1 && (data[0] & 0xff) < OFFSET_ITEM) {
            return data.clone();
        }
        // Empty data encodes as the lone header 0x80.
        return concat(encodeHeader(data.length, OFFSET_ITEM), data);
    }

    /**
     * Encodes a long as its minimal big-endian bytes: 0 is the empty string, and a negative value
     * takes all 8 bytes (unsigned 64-bit). ByteUtils.byteArrayToLong reads the payload back.
     */
    public static byte[] encodeLong(long value) {
        return encodeElement(toMinimalBytes(value));
    }

    /**
     * Encodes a string as its UTF-8 bytes. ByteUtils.byteArrayToString reads the payload back.
     */
    public static byte[] encodeString(String value) {
        return encodeElement(ByteUtils.stringToByteArray(value));
    }

    /**
     * Wraps already encoded elements in one list.
     */
    public static byte[] encodeList(byte[]... elements) {
        // Elements are concatenated as given, so each must already be encoded. For example, a
        // 60-byte payload gets the header 0xf8 0x3c.
        byte[] payload = concat(elements);
        return concat(encodeHeader(payload.length, OFFSET_LIST), payload);
    }

    /**
     * Decodes data that holds exactly one encoded list.
     *
     * @param data the encoded list
     * @return the list, nested lists included
     */
    public static RlpList decodeList(byte[] data) {
        // The top-level holder collects every element in data. Anything other than exactly one
        // list, such as trailing bytes or a bare item, is rejected.
        RlpList top = new RlpList(data);
        decodeElements(data, 0, data.length, top);
        if (top.size() != 1 || !(top.get(0) instanceof RlpList)) {
            throw new IllegalArgumentException("data is not one RLP list");
        }
        return (RlpList) top.get(0);
    }

    private static void decodeElements(byte[] data, int pos, int end, RlpList out) {
        while (pos < end) {
            int prefix = data[pos] & 0xff;
            int start = pos + 1;
            long length;
            if (prefix < OFFSET_ITEM) {
                // A byte below 0x80 is its own one-byte payload, with no header to skip.
                start = pos;
                length = 1;
            } else {
                // The prefix range decides the kind: 0x80 to 0xbf are items and 0xc0 to 0xff are
                // lists. For example, 0x83 is a 3-byte item and 0xc5 a 5-byte list.
                int shortLength = prefix - (prefix < OFFSET_LIST ? OFFSET_ITEM : OFFSET_LIST);
                if (shortLength <= SHORT_LENGTH_LIMIT) {
                    length = shortLength;
                } else {
                    // Example: 0xb9 gives shortLength 57, so two length bytes follow and the
                    // payload starts at pos + 3.
                    int lengthOfLength = shortLength - SHORT_LENGTH_LIMIT;
                    start += lengthOfLength;
                    if (start > end) {
                        throw new IllegalArgumentException("RLP data truncated");
                    }
                    length = ByteUtils.byteArrayToLong(Arrays.copyOfRange(data, pos + 1, start));
                }
            }
            // Rejects a negative length or a payload running past the current range, including
            // past the end of an enclosing list.
            if (length < 0 || start + length > end) {
                throw new IllegalArgumentException("RLP data truncated");
            }
            int stop = (int) (start + length);
            byte[] payload = Arrays.copyOfRange(data, start, stop);
            // A list is decoded recursively over its payload range within the same data array, and
            // it also keeps a copy of that payload as its own data.
            if (prefix >= OFFSET_LIST) {
                RlpList list = new RlpList(payload);
                decodeElements(data, start, stop, list);
                out.add(list);
            } else {
                out.add(new RlpItem(payload));
            }
            pos = stop;
        }
    }

    private static byte[] encodeHeader(int length, int offset) {
        if (length <= SHORT_LENGTH_LIMIT) {
            return new byte[] {(byte) (offset + length)};
        }
        byte[] lengthBytes = toMinimalBytes(length);
        // Example: length 300 gives lengthBytes 0x01 0x2c and, for an item, the header byte 0x80 +
        // 55 + 2 = 0xb9.
        return concat(new byte[] {(byte) (offset + SHORT_LENGTH_LIMIT + lengthBytes.length)}, lengthBytes);
    }

    private static byte[] toMinimalBytes(long value) {
        // Keeps only the non-zero leading bytes: 0 gives an empty array, 255 one byte, 256 two
        // bytes, and any negative value all 8 bytes.
        byte[] bytes = new byte[8 - Long.numberOfLeadingZeros(value) / 8];
        for (int i = bytes.length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }
}
