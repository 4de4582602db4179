/*
 * Serializes a packet as its 2-byte type followed by one LV holding all the items, each item a
 * 2-byte tag and then an LV of its value, and parses the same layout back. Lengths come from
 * LVS.writeLV and LVS.readLV, so they share the 4-byte big-endian format and the bounds check.
 */
package com.alipay.mytf.sdk.common;

import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.io.ByteArrayOutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * A typed list of TLV items: type (2 bytes), length of the item bytes (4 bytes), then the items in
 * list order, big-endian. An encoded packet can itself be the value of an item.
 */
public class TLVPacket {

    private final short type;
    private final List<TLVItem> tlvItems;

    public TLVPacket(short type, List<TLVItem> tlvItems) {
        this.type = type;
        this.tlvItems = tlvItems;
    }

    public byte[] encode() {
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        for (TLVItem item : tlvItems) {
            // write keeps only the low 8 bits, so these two calls emit the high byte and then the
            // low byte of the tag; 0x0102 gives 01 02.
            items.write(item.getType() >> 8);
            items.write(item.getType());
            LVS.writeLV(items, item.getValue());
        }
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(type >> 8);
        packet.write(type);
        // The length counts item bytes, not items. One item with tag 1 and value "ab" takes 2+4+2
        // = 8 bytes, so the whole packet is 2+4+8 = 14 bytes.
        LVS.writeLV(packet, items.toByteArray());
        return packet.toByteArray();
    }

    /**
     * Reads a packet from the start of the bytes; the items keep their order.
     *
     * @throws MYTFSdkException SDK_DECODE_ERROR when the bytes are not a whole packet
     */
    public static TLVPacket decode(byte[] bytes) {
        try {
            ByteBuffer packet = ByteBuffer.wrap(bytes);
            short type = packet.getShort();
            // Only the type and the length-prefixed body are read; any bytes after the body are
            // ignored.
            ByteBuffer items = ByteBuffer.wrap(LVS.readLV(packet));
            List<TLVItem> tlvItems = new ArrayList<>();
            // An empty body gives no items. A half tag or a short length throws
            // BufferUnderflowException, which is caught and reported as SDK_DECODE_ERROR.
            while (items.hasRemaining()) {
                short tag = items.getShort();
                tlvItems.add(TLVItem.fromBytes(tag, LVS.readLV(items)));
            }
            return new TLVPacket(type, tlvItems);
        } catch (BufferUnderflowException | IllegalArgumentException | NullPointerException e) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_DECODE_ERROR, "bad TLV packet.", e);
        }
    }

    public List<TLVItem> getTlvItems() {
        // Returns the list as held, not a copy.
        return tlvItems;
    }
}
