/*
 * Encodes string-keyed or int-keyed maps to bytes and decodes bytes back into LVItems. Encoding
 * first copies the map into a TreeMap, so the same entries always give the same bytes whatever the
 * input map's order. Decoding reads outer LVs until the input is used up and splits each into
 * exactly one key LV and one value LV. writeLV and readLV are shared with TLVPacket.
 */
package com.alipay.mytf.sdk.common;

import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.io.ByteArrayOutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A sequence of length-value items, one per map entry, sorted by key: each item is LV(LV(key)
 * LV(value)), every length 4 bytes, big-endian.
 */
public class LVS {

    private final List<LVItem> lvItems;

    private LVS(List<LVItem> lvItems) {
        this.lvItems = lvItems;
    }

    /**
     * A null map gives the empty sequence.
     */
    public static byte[] stringMapEncode(Map<String, String> map) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (map != null) {
            // Keys sort by String order, which compares UTF-16 units, not UTF-8 bytes. A null key
            // fails in the TreeMap and a null value fails in getBytes, both with
            // NullPointerException.
            for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
                writeItem(out, entry.getKey().getBytes(StandardCharsets.UTF_8),
                        entry.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    /**
     * Key type codes to raw keys; a null map gives the empty sequence.
     */
    public static byte[] intByteMapEncode(Map<Integer, byte[]> map) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (map != null) {
            for (Map.Entry<Integer, byte[]> entry : new TreeMap<>(map).entrySet()) {
                // Integer keys sort numerically, so negative codes come first.
                writeItem(out, ByteBuffer.allocate(4).putInt(entry.getKey()).array(), entry.getValue());
            }
        }
        return out.toByteArray();
    }

    /**
     * @throws MYTFSdkException SDK_DECODE_ERROR when the bytes are not a whole sequence
     */
    public static LVS decode(byte[] bytes) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            List<LVItem> items = new ArrayList<>();
            // Empty input gives an LVS with no items.
            while (buffer.hasRemaining()) {
                ByteBuffer item = ByteBuffer.wrap(readLV(buffer));
                // The key is read before the value because Java evaluates arguments left to right.
                items.add(new LVItem(readLV(item), readLV(item)));
                // Rejecting leftover bytes makes each item exactly one key plus one value.
                if (item.hasRemaining()) {
                    throw new IllegalArgumentException("LV item longer than its key and value.");
                }
            }
            return new LVS(items);
        } catch (BufferUnderflowException | IllegalArgumentException | NullPointerException e) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "bad LV sequence.", e);
        }
    }

    public List<LVItem> getlvItems() {
        // Returns the list as held, not a copy.
        return lvItems;
    }

    private static void writeItem(ByteArrayOutputStream out, byte[] key, byte[] value) {
        ByteArrayOutputStream item = new ByteArrayOutputStream();
        writeLV(item, key);
        writeLV(item, value);
        // The whole item is wrapped in its own LV. Key "a" and value "b" give 00 00 00 01 61 00 00
        // 00 01 62 (10 bytes), so the written item is 00 00 00 0a followed by those 10 bytes, 14
        // bytes in all.
        writeLV(out, item.toByteArray());
    }

    /**
     * Writes the length (4 bytes, big-endian), then the value.
     */
    static void writeLV(ByteArrayOutputStream out, byte[] value) {
        out.writeBytes(ByteBuffer.allocate(4).putInt(value.length).array());
        out.writeBytes(value);
    }

    /**
     * Reads one length-value from the buffer's position.
     */
    static byte[] readLV(ByteBuffer buffer) {
        int length = buffer.getInt();
        // The length is read signed, so a prefix with the top bit set is negative and rejected. A
        // length larger than the remaining bytes is rejected too, and both checks run before the
        // array is allocated.
        if (length < 0 || length > buffer.remaining()) {
            throw new IllegalArgumentException("LV length " + length + " beyond the data.");
        }
        byte[] value = new byte[length];
        // get advances the buffer position, so successive readLV calls walk through the buffer.
        buffer.get(value);
        return value;
    }
}
