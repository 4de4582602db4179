/*
 * Tests WasmParaUtils against the WASMParameter byte layout. encode names the parameter after the
 * text before "(", lets addParameter4Wasm append the JSON arguments, and returns hex.
 * getWasmReturnValues reads values back in the order of its type-name array.
 */
package com.evrifen.mychain.baas.tool.utils;

import com.alipay.mychain.sdk.vm.WASMOutput;
import com.alipay.mychain.sdk.vm.WASMParameter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class WasmParaUtilsTest {

    private static String encode(String signature, String json) {
        WASMParameter parameter = new WASMParameter(signature.substring(0, signature.indexOf('(')));
        WasmParaUtils.addParameter4Wasm(parameter, signature, json);
        return Hex.toHexString(parameter.getEncodedData());
    }

    @Test
    void argumentsEncodeAfterTheMethodNameAndDecodeBack() {
        String hex = encode("m(int8,int64,string,uint64,string[])",
                "[-3, -9, \"héllo\", 18446744073709551615, [\"a\", 2]]");
        // "016d" is length 1 plus "m"; int8 -3 is fd; int64 -9 is little-endian f7 ff…; the
        // string's length prefix is 06 because é takes two UTF-8 bytes; uint64 max is eight ff;
        // string[] gives count 02 and then each item with its own length, so the JSON number 2
        // becomes the string "2".
        assertEquals("016d" + "fd" + "f7ffffffffffffff" + "06" + Hex.toHexString("héllo".getBytes(StandardCharsets.UTF_8))
                + "ffffffffffffffff" + "02" + "0161" + "0132", hex);

        // substring(6) skips the method name and the int8 byte, so decoding starts at the int64.
        List<Object> values = WasmParaUtils.getWasmReturnValues(new WASMOutput(hex.substring(6)),
                new String[] {"int64", "string", "uint64", "string[]"});
        assertEquals(Arrays.asList(BigInteger.valueOf(-9), "héllo", new BigInteger("18446744073709551615"),
                Arrays.asList("a", "2")), values);
    }

    @Test
    void longStringsKeepTheirMultiByteLength() {
        String text = StringUtils.repeat('x', 200);
        String hex = encode("put(string,int64)", "[\"" + text + "\", 1]");
        // "03707574" is length 3 plus "put"; a length of 200 takes two prefix bytes, c8 01,
        // because 200 is 72 plus 128, so 72 goes into the first byte with its high bit set and the
        // 1 goes into the second; substring(8) skips the name.
        assertEquals("03707574" + "c801", hex.substring(0, 12));
        assertEquals(Arrays.asList(text, BigInteger.ONE),
                WasmParaUtils.getWasmReturnValues(new WASMOutput(hex.substring(8)), new String[] {"string", "int64"}));
        // Empty output with no types gives an empty list.
        assertEquals(Collections.emptyList(), WasmParaUtils.getWasmReturnValues(new WASMOutput(""), new String[0]));
    }
}
