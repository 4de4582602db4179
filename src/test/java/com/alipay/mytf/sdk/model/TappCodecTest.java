/*
 * Round-trips the SDK's install request, execute request, execute response and tapp info through
 * their TLV encodings, and checks the refusals on bad ids, versions and truncated input. Each test
 * builds an object through its builder or setters, encodes it, decodes the bytes with the class's
 * static tlvDecode and compares the fields. The install request and the tapp info must also
 * re-encode to identical bytes. The tapp info test wraps the info's own encoding in an outer
 * packet with a signature item and a key item, then checks which fields the measure covers.
 */
package com.alipay.mytf.sdk.model;

import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.common.EncryptTool;
import com.alipay.mytf.sdk.common.LVS;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.common.WASMArgument;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;
import com.alipay.mytf.sdk.core.TappExecuteRequestBuilder;
import com.alipay.mytf.sdk.core.TappInstallRequestBuilder;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The TLV forms of the install and execute requests, the execute response and the tapp info.
 */
class TappCodecTest {

    @Test
    void installRequestSurvivesTlv() {
        // 70000 exceeds 65535, the largest length 16 bits can hold, so this shows the bytecode
        // length is not cut to 16 bits.
        byte[] bytecode = new byte[70000];
        Arrays.fill(bytecode, (byte) 0x61);
        TappInstallRequest request = new TappInstallRequestBuilder().newWASMTapp("xxxx", 1, bytecode)
                .addTruestProperty("debugMode", "true").addTruestProperty("bizAdmin", "0xcafe")
                .build();

        TappInstallRequest decoded = TappInstallRequest.tlvDecode(request.tlvEncode());

        assertEquals("xxxx", decoded.getTappId());
        assertEquals(1, decoded.getTappVersion());
        assertEquals("WASM", decoded.getTappExecEngine().getEngineType());
        assertArrayEquals(bytecode, decoded.getBytecode());
        assertEquals(request.getProperty(), decoded.getProperty());
        // A description that was never set comes back as an empty string, not null.
        assertEquals("", decoded.getdescription());
        // Re-encoding the decoded request yields the same bytes, so no field is dropped or altered
        // in either direction.
        assertArrayEquals(request.tlvEncode(), decoded.tlvEncode());

        // A null property map encodes so that it decodes to an empty map, not null.
        request.setProperty(null);
        assertTrue(TappInstallRequest.tlvDecode(request.tlvEncode()).getProperty().isEmpty());
    }

    @Test
    void anEngineNameSetsOnlyItsOwnObject() {
        // EVM is refused with IllegalArgumentException on both objects, and a new object already
        // reports WASM.
        assertThrows(IllegalArgumentException.class, () -> new TappInstallRequest().setTappExecEngine("EVM"));
        assertThrows(IllegalArgumentException.class, () -> new TappInfo().setExecEngine("EVM"));
        assertEquals("WASM", new TappInstallRequest().getTappExecEngine().getEngineType());
        assertEquals("WASM", new TappInfo().getExecEngine().getEngineType());
    }

    @Test
    void executeRequestSurvivesTlv() {
        TappExecuteRequest request = new TappExecuteRequestBuilder("xxxx", 2).setMethod("doxxxxxx")
                .addString("é").addUint32(BigInteger.valueOf(7)).build();

        TappExecuteRequest decoded = TappExecuteRequest.tlvDecode(request.tlvEncode());

        assertEquals("xxxx", decoded.getTappId());
        assertEquals(2, decoded.getTappVersion());
        assertEquals("doxxxxxx", decoded.getMethod());
        // The args bytes are 02 for the length of é's two UTF-8 bytes c3 a9, then 7 as four
        // little-endian bytes 07000000.
        assertEquals("02c3a907000000", Hex.toHexString(decoded.getArgs()));
    }

    @Test
    void badIdOrVersionIsRefused() {
        // An empty or null id and a version of zero or less are refused, in the constructor and in
        // setTappVersion alike. The install builder also refuses a blank id, a negative version
        // and the engine name EVM.
        assertThrows(MYTFSdkException.class, () -> new TappExecuteRequestBuilder("", 1));
        assertThrows(MYTFSdkException.class, () -> new TappExecuteRequestBuilder(null, 1));
        assertThrows(MYTFSdkException.class, () -> new TappExecuteRequestBuilder("xxxx", 0));
        assertThrows(MYTFSdkException.class, () -> new TappExecuteRequestBuilder("xxxx", 1).setTappVersion(-1));
        assertThrows(MYTFSdkException.class, () -> new TappInstallRequestBuilder().newWASMTapp(" ", 1, null));
        assertThrows(MYTFSdkException.class, () -> new TappInstallRequestBuilder().newWASMTapp("xxxx", -3, null));
        assertThrows(MYTFSdkException.class,
                () -> new TappInstallRequestBuilder().defaultRequest("xxxx", 1, "EVM", new byte[0]));
    }

    @Test
    void truncatedOrMalformedTlvIsRefused() {
        byte[] encoded = new TappExecuteRequestBuilder("xxxx", 1).setMethod("m").build().tlvEncode();
        // Dropping the final byte must fail rather than yield a shorter value, and a 3-byte input
        // is refused as well.
        assertThrows(MYTFSdkException.class,
                () -> TappExecuteRequest.tlvDecode(Arrays.copyOf(encoded, encoded.length - 1)));
        assertThrows(MYTFSdkException.class, () -> TappExecuteRequest.tlvDecode(new byte[3]));
        // a response packet lacking its output item
        TappExecuteResponse response = response(new byte[0], new byte[0]);
        byte[] packet = response.tlvEncode();
        // With the output empty, the last 6 bytes remove that item whole, so a response missing
        // its output item is an error rather than a field left unset.
        assertThrows(MYTFSdkException.class,
                () -> TappExecuteResponse.tlvDecode(Arrays.copyOf(packet, packet.length - 6)));
    }

    /**
     * Fixes the request hash, a code of 0 and the message "ok". Callers choose the return value
     * and output, and may change the code afterwards.
     */
    private static TappExecuteResponse response(byte[] returnValue, byte[] output) {
        TappExecuteResponse response = new TappExecuteResponse();
        response.setRequestHash(EncryptTool.sha256("request".getBytes(StandardCharsets.UTF_8)));
        response.setResponseCode(0);
        response.setResponseMessage("ok");
        response.setReturnValue(returnValue);
        response.setOutput(output);
        return response;
    }

    @Test
    void executeResponseSurvivesTlv() {
        // The return value holds the raw encoding of the string, so it decodes back through toType
        // with Utf8String.
        byte[] returnValue = Hex.decode(WASMArgument.buildString("done"));
        TappExecuteResponse decoded = TappExecuteResponse.tlvDecode(response(returnValue, new byte[0]).tlvEncode());

        assertArrayEquals(EncryptTool.sha256("request".getBytes(StandardCharsets.UTF_8)), decoded.getRequestHash());
        // Code 0 makes both the request and the execution count as successful.
        assertTrue(decoded.isRequestSuccess());
        assertEquals("ok", decoded.getResponseMessage());
        assertTrue(decoded.isExecuteSuccess());
        assertEquals("done", decoded.getReturnValue().toType(
                Utf8String.class).getValue());

        byte[] error = Hex.decode(WASMArgument.buildString("no such method"));
        TappExecuteResponse failed = response(new byte[0], error);
        // Code 5 with an encoded string as output makes the execution fail. No return value is
        // produced, and getExecuteException decodes the output as the message.
        failed.setResponseCode(5);
        TappExecuteResponse decodedFailure = TappExecuteResponse.tlvDecode(failed.tlvEncode());
        assertEquals(5, decodedFailure.getResponseCode());
        assertFalse(decodedFailure.isExecuteSuccess());
        assertNull(decodedFailure.getReturnValue());
        assertEquals("no such method", decodedFailure.getExecuteException());
    }

    /**
     * The info carries one encryption key and one verification key, each the encoded public half
     * of a newly generated pair, plus a code hash and two properties.
     */
    private static TappInfo tappInfo() {
        TappInfo info = new TappInfo("xxxx", 1);
        info.setDescription("demo");
        info.setCodeHash(EncryptTool.sha256(new byte[] {1, 2, 3}));
        Map<String, String> property = new HashMap<>();
        property.put("debugMode", "true");
        property.put("bizAdmin", "0xcafe");
        info.setProperty(property);
        Map<KeyType, byte[]> encryptionKeys = new TreeMap<>();
        encryptionKeys.put(KeyType.ECIES_SECP256K1_KEY, ECIESTool.generateKeyECDH().getPublic().getEncoded());
        info.setEncryptionKeys(encryptionKeys);
        Map<KeyType, byte[]> verificationKeys = new TreeMap<>();
        verificationKeys.put(KeyType.ECDSA_SECP256K1_KEY, ECIESTool.generateKeyECDH().getPublic().getEncoded());
        info.setVerificationKeys(verificationKeys);
        return info;
    }

    @Test
    void tappInfoSurvivesTlvAndMeasuresItsTrustedFields() {
        TappInfo info = tappInfo();
        byte[] trustedProperty = info.tlvEncode();
        byte[] signature = {9, 9};
        byte[] mytfKey = {4, 4, 4};
        Map<Integer, byte[]> mytfKeys = new HashMap<>();
        // The map is keyed by the key type's integer code, which is the form LVS.intByteMapEncode
        // takes.
        mytfKeys.put(KeyType.ECDSA_SECP256K1_KEY.getTypecode(), mytfKey);
        // Item 1 is the info's own encoding, item 2 a signature and item 3 the key map. tlvDecode
        // reads the info from item 1 and fills the evidence from all three items.
        byte[] outer = new TLVPacket((short) 0, Arrays.asList(
                TLVItem.fromBytes((short) 1, trustedProperty),
                TLVItem.fromBytes((short) 2, signature),
                TLVItem.fromBytes((short) 3,
                        LVS.intByteMapEncode(mytfKeys)))).encode();

        TappInfo decoded = TappInfo.tlvDecode(outer);

        assertEquals("xxxx", decoded.getTappId());
        assertEquals(1, decoded.getVersion());
        assertEquals("demo", decoded.getDescription());
        assertArrayEquals(info.getCodeHash(), decoded.getCodeHash());
        assertEquals(info.getProperty(), decoded.getProperty());
        assertArrayEquals(info.getEncryptionKeys().get(KeyType.ECIES_SECP256K1_KEY),
                decoded.getEncryptionKeys().get(KeyType.ECIES_SECP256K1_KEY));
        assertArrayEquals(info.getVerificationKeys().get(KeyType.ECDSA_SECP256K1_KEY),
                decoded.getVerificationKeys().get(KeyType.ECDSA_SECP256K1_KEY));
        assertArrayEquals(trustedProperty, decoded.getEvidence().getTrustProperty());
        assertArrayEquals(signature, decoded.getEvidence().getSignature());
        assertArrayEquals(mytfKey, decoded.getEvidence().getPublicKey());
        // Encoding the decoded info gives back item 1 unchanged.
        assertArrayEquals(trustedProperty, decoded.tlvEncode());

        // The measure is 32 bytes and is equal for the original and the decoded info.
        byte[] measure = info.tlvMeasure();
        assertEquals(32, measure.length);
        assertArrayEquals(measure, decoded.tlvMeasure());
        // Clearing the encryption keys leaves the measure unchanged, so those keys are outside it.
        // Changing the description alters the measure, so the description is inside it.
        decoded.getEncryptionKeys().clear();
        assertArrayEquals(measure, decoded.tlvMeasure());
        decoded.setDescription("other");
        assertFalse(Arrays.equals(measure, decoded.tlvMeasure()));
        // an id and a version alone print too
        assertTrue(new TappInfo("xxxx", 1).toString().startsWith("TAPPInfo{tappId='xxxx', version=1"));
    }
}
