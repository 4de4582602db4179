/*
 * Round-trips HoneybadgerInfo and PbftInfo through RLP and JSON. Each test builds one object per
 * round from the VALUES table and deterministic hashes. assertRoundTrips decodes both encodings
 * into fresh objects from the supplied constructor. Each decoded object must then re-encode to
 * identical RLP bytes and an equal JSON object.
 */
package com.alipay.mychain.sdk.domain.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.crypto.hash.Hash;
import com.alipay.mychain.sdk.rlp.Rlp;

import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ConsensusInfoTest {
    /**
     * 0, 127 and 128 sit on RLP's single-byte boundary; the others are large. Each round uses
     * them in another order, so every field gets each value and no two fields share one.
     */
    private static final long[] VALUES = {0, 127, 128, 1L << 40, Long.MAX_VALUE, -1, 56, 65535,
        255, 1024, 3};

    /**
     * Rotates through VALUES. For example, round 2, field 3 gives index 5, which is -1. With 11
     * values and 11 rounds, each field meets every value once.
     */
    private static long value(int round, int field) {
        return VALUES[(round + field) % VALUES.length];
    }

    /**
     * Fills Hash.LENGTH_BYTE bytes with seed * 31 + i, truncated to a byte. The seeds 0 to 11 used
     * here therefore give distinct hashes, and hash(r + 1) differs from hash(r).
     */
    private static Hash hash(int seed) {
        byte[] bytes = new byte[Hash.LENGTH_BYTE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (seed * 31 + i);
        }
        return new Hash(bytes);
    }

    private static JSONObject toJson(ConsensusInfo info) {
        JSONObject json = new JSONObject();
        info.toJson(json);
        return json;
    }

    /**
     * Decoding the RLP, or the JSON text, gives an object that encodes to the same RLP and JSON.
     */
    private static void assertRoundTrips(ConsensusInfo info, Supplier<ConsensusInfo> empty) {
        byte[] rlp = info.toRlp();
        JSONObject json = toJson(info);

        // The Supplier gives a fresh empty instance for each decode, so the RLP and JSON paths
        // share no state.
        ConsensusInfo fromRlp = empty.get();
        fromRlp.fromRlp(Rlp.decodeList(rlp));
        assertArrayEquals(rlp, fromRlp.toRlp());
        assertEquals(json, toJson(fromRlp));

        ConsensusInfo fromJson = empty.get();
        // Parses the JSON's text form rather than the object itself, so conversion to and from a
        // string is covered too.
        fromJson.fromJson(JSON.parseObject(json.toJSONString()));
        assertArrayEquals(rlp, fromJson.toRlp());
        assertEquals(json, toJson(fromJson));
    }

    @Test
    void honeybadgerInfoSurvivesRlpAndJson() {
        for (int r = 0; r < VALUES.length; r++) {
            HoneybadgerInfo info = HoneybadgerInfo.builder(value(r, 0), value(r, 1), hash(r), value(r, 2),
                value(r, 3), value(r, 4), value(r, 5));
            assertRoundTrips(info, HoneybadgerInfo::new);
        }
    }

    @Test
    void pbftInfoSurvivesRlpAndJson() {
        for (int r = 0; r < VALUES.length; r++) {
            // hash(r) and hash(r + 1) give the two hash fields different values.
            PbftInfo info = PbftInfo.builder("phase-" + r, value(r, 0), value(r, 1), hash(r), hash(r + 1),
                value(r, 2), value(r, 3), value(r, 4), value(r, 5), value(r, 6), value(r, 7));
            assertRoundTrips(info, PbftInfo::new);
        }
    }
}
