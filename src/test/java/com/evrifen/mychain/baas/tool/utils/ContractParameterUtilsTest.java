/*
 * Tests ContractParameterUtils against Solidity ABI encoding. argumentsHex builds an EVMParameter
 * from a signature, lets addParameter4Contract append the arguments parsed from a JSON array,
 * checks that the first four bytes are the Keccak selector of that signature, and returns the rest
 * as hex. Values are read back through getEVMOutput, which takes a list of type names and decodes
 * them in order.
 */
package com.evrifen.mychain.baas.tool.utils;

import com.alipay.mychain.sdk.crypto.hash.HashFactory;
import com.alipay.mychain.sdk.crypto.hash.HashTypeEnum;
import com.alipay.mychain.sdk.vm.EVMOutput;
import com.alipay.mychain.sdk.vm.EVMParameter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ContractParameterUtilsTest {

    private static String argumentsHex(String signature, String json) {
        EVMParameter parameter = new EVMParameter(signature);
        ContractParameterUtils.addParameter4Contract(parameter, signature, json);
        byte[] data = parameter.getEncodedData();
        // The selector is the first four bytes of the Keccak-256 hash of the exact signature text,
        // so any change to that text changes the selector.
        byte[] selector = HashFactory.getHash(HashTypeEnum.Keccak).hash(signature.getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(Arrays.copyOf(selector, 4), Arrays.copyOf(data, 4));
        return Hex.toHexString(Arrays.copyOfRange(data, 4, data.length));
    }

    @Test
    void encodesSolidityAbiHeadsAndTails() {
        // uint256 7 fills head word one; a string is dynamic, so head word two holds its tail
        // offset 0x40, which is 64 bytes or two head words; the tail holds length 2 and then "ab",
        // left-aligned and padded to 32 bytes.
        assertEquals("0000000000000000000000000000000000000000000000000000000000000007"
                        + "0000000000000000000000000000000000000000000000000000000000000040"
                        + "0000000000000000000000000000000000000000000000000000000000000002"
                        + "6162000000000000000000000000000000000000000000000000000000000000",
                argumentsHex("g(uint256,string)", "[7,\"ab\"]"));
        // int64 -1 is sign-extended to a full word of ff bytes, and true is the word 1.
        assertEquals("ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff"
                        + "0000000000000000000000000000000000000000000000000000000000000001",
                argumentsHex("h(int64,bool)", "[-1,true]"));
    }

    @Test
    void everySupportedTypeComesBack() {
        // An identity is 32 bytes, passed in JSON as {"data": base64}; setting byte 31 to 9 makes
        // it recognisable in the output.
        byte[] id = new byte[32];
        id[31] = 9;
        String idB64 = Base64.getEncoder().encodeToString(id);
        String hex = argumentsHex("f(int256,uint32,bool,identity,string,bytes,int256[],uint256[],bool[],identity[])",
                "[-5, 4294967295, true, {\"data\":\"" + idB64 + "\"}, \"héllo\", \"AQID\", [1,-2], [3,4], [true,false],"
                        + " [\"" + idB64 + "\"]]");

        // The type list stops before identity[], so only the first nine values are decoded.
        List<Object> values = ContractParameterUtils.getEVMOutput(new EVMOutput(hex),
                Arrays.asList("int256", "uint32", "bool", "identity", "string", "bytes", "int256[]", "uint256[]", "bool[]"));
        assertEquals(BigInteger.valueOf(-5), values.get(0));
        assertEquals(new BigInteger("4294967295"), values.get(1));
        assertEquals(true, values.get(2));
        // An identity comes back as a hex string; uint256[] comes back as the JSON text "[3,4]",
        // while int256[] and bool[] come back as lists.
        assertEquals(Hex.toHexString(id), values.get(3));
        assertEquals("héllo", values.get(4));
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) values.get(5));
        assertEquals(Arrays.asList(BigInteger.ONE, BigInteger.valueOf(-2)), values.get(6));
        assertEquals("[3,4]", values.get(7));
        assertEquals(Arrays.asList(true, false), values.get(8));
        // the identity[] tail follows the bool[] one
        assertEquals(Hex.toHexString(id), hex.substring(hex.length() - 64));
    }

    @Test
    void unsupportedTypesAreRefused() {
        // bytes[] and address are refused while encoding, and identity[] is refused while
        // decoding, each with a RuntimeException.
        assertThrows(RuntimeException.class, () -> argumentsHex("f(bytes[])", "[[\"AQID\"]]"));
        assertThrows(RuntimeException.class, () -> argumentsHex("f(address)", "[\"00\"]"));
        assertThrows(RuntimeException.class, () -> ContractParameterUtils.getEVMOutput(
                new EVMOutput(Hex.toHexString(new byte[32])), Arrays.asList("identity[]")));
    }
}
