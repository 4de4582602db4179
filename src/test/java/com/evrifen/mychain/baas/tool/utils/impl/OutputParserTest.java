/*
 * Tests the EVM and WASM output parsers: hex output plus a list of type names gives the decoded
 * values in order, and empty or null output gives an empty list whatever the types are.
 */
package com.evrifen.mychain.baas.tool.utils.impl;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OutputParserTest {

    @Test
    void evmOutputIsDecodedAndEmptyOutputGivesNoValues() {
        // 0x2a is 42; 0x40 is the string's offset past the two head words, followed by length 2
        // and "hi".
        String output = "000000000000000000000000000000000000000000000000000000000000002a"
                + "0000000000000000000000000000000000000000000000000000000000000040"
                + "0000000000000000000000000000000000000000000000000000000000000002"
                + "6869000000000000000000000000000000000000000000000000000000000000";
        EvmContractOutputParserImpl parser = new EvmContractOutputParserImpl();
        assertEquals(Arrays.asList(BigInteger.valueOf(42), "hi"), parser.parse(output, Arrays.asList("uint256", "string")));
        assertEquals(Collections.emptyList(), parser.parse("", Arrays.asList("uint256")));
        assertEquals(Collections.emptyList(), parser.parse(null, Arrays.asList("uint256")));
    }

    @Test
    void wasmOutputIsDecodedAndEmptyOutputGivesNoValues() {
        WasmContractOutputParserImpl parser = new WasmContractOutputParserImpl();
        // "026869" is "hi" with its length prefix; 0201… is little-endian 0x0102, which is 258.
        assertEquals(Arrays.asList("hi", BigInteger.valueOf(258)),
                parser.parse("026869" + "0201000000000000", Arrays.asList("string", "uint64")));
        assertEquals(Collections.emptyList(), parser.parse("", Arrays.asList("string")));
        // Null output with null types still gives an empty list, so the empty check comes before
        // the types are touched.
        assertEquals(Collections.emptyList(), parser.parse(null, null));
    }
}
