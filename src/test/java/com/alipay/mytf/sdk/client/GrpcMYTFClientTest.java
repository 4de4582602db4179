/*
 * Drives GrpcMYTFClient over gRPC against a TrustedExecutionService started once for the class,
 * with a properties file in a temporary directory. Every client gets the service's domain, region
 * and MR signer and trust level 2 through config. The CA certificate and MR enclave vary, so the
 * tests can check what startup accepts. Installed tapps are then described and executed, both
 * plainly and privately. Two client subclasses override doExecuteTappRequest to alter a genuine
 * response before the client checks it. A changed body, or a signature by another tapp's key, must
 * be refused with SDK_SIGN_TOOL_VERIFY_ERROR.
 */
package com.alipay.mytf.sdk.client;

import com.alipay.mychain.sdk.crypto.signer.SignerBase;
import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;
import com.alipay.mytf.sdk.core.TappExecuteRequestBuilder;
import com.alipay.mytf.sdk.core.TappInstallRequestBuilder;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;
import com.alipay.mytf.sdk.model.KeyType;
import com.alipay.mytf.sdk.model.MYTFInfo;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.sdk.model.TappExecuteResponse;
import com.alipay.mytf.sdk.model.TappInfo;
import com.alipay.mytf.sdk.model.TappInstallResponse;
import com.alipay.mytf.standin.TrustedExecutionService;
import com.alipay.mytf.standin.TrustedExecutionStandIn;
import com.alipay.mytf.tappapi.ResponseBody;
import com.alipay.mytf.tappapi.TAPPResponse;

import io.grpc.Server;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.Security;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * GrpcMYTFClient against the trusted-execution stand-in.
 */
class GrpcMYTFClientTest {

    /**
     * Shared by every test: start creates them once and stop ends the server after the last test.
     */
    private static TrustedExecutionService service;
    private static Server server;

    /**
     * Runs once before all tests. JUnit supplies the temporary directory, and the resolved path
     * names the properties file the server starts with.
     */
    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        service = new TrustedExecutionService();
        server = TrustedExecutionStandIn.start(service, 0, dir.resolve("mytf.properties"));
    }

    @AfterAll
    static void stop() {
        // shutdownNow stops the server without waiting for calls in progress; each test shuts its
        // own clients down first.
        server.shutdownNow();
    }

    /**
     * Only the CA certificate and the expected enclave are parameters, so startup can be tried
     * with one wrong value while everything else matches the service.
     */
    private static MYTFClientConfig config(String trustIASCA, String mrEnclave) {
        MYTFClientConfig config = new MYTFClientConfig();
        config.setHost("127.0.0.1");
        config.setPort(server.getPort());
        config.setDomain(TrustedExecutionService.DOMAIN);
        config.setRegion(TrustedExecutionService.REGION);
        config.setTrustIASCA(trustIASCA);
        config.setTrustMYTFMREnclave(mrEnclave);
        config.setTrustMYTFMRSigner(TrustedExecutionService.MR_SIGNER);
        config.setMytfTrustLevel(2);
        return config;
    }

    /**
     * startup must succeed before any other client call. Each test that uses this helper calls
     * shutdown at its end.
     */
    private static GrpcMYTFClient startedClient() {
        GrpcMYTFClient client = new GrpcMYTFClient(config(service.getCaCertificate(), TrustedExecutionService.MR_ENCLAVE));
        assertTrue(client.startup());
        return client;
    }

    /**
     * Installs a WASM tapp with a four-byte module and one trusted property, owner=test, which
     * installsAndDescribesTapps reads back.
     */
    private static TappInstallResponse install(MYTFClient client, String tappId, int version) {
        return client.installTapp(new TappInstallRequestBuilder().newWASMTapp(tappId, version, new byte[]{0, 'a', 's', 'm'})
                .addTruestProperty("owner", "test").build());
    }

    /**
     * A version 1 call to echo with four arguments of different types. The tests expect it to
     * return the encoded arguments unchanged.
     */
    private static TappExecuteRequest echoRequest(String tappId) {
        return new TappExecuteRequestBuilder(tappId, 1).setMethod("echo").addString("hello")
                .addUint32(BigInteger.valueOf(7)).addInt64(BigInteger.valueOf(-5)).addBytes(new byte[]{1, 2, 3}).build();
    }

    @Test
    void startupTrustsOnlyTheConfiguredService() throws Exception {
        GrpcMYTFClient trusted = startedClient();
        assertNotNull(trusted.getMytfTrustRoot().getMytfInfo());
        trusted.shutdown();

        // MR_SIGNER is passed where the enclave is expected, so the measurements do not match and
        // startup returns false.
        GrpcMYTFClient wrongEnclave = new GrpcMYTFClient(config(service.getCaCertificate(), TrustedExecutionService.MR_SIGNER));
        assertFalse(wrongEnclave.startup());
        // shutdown is still called after a failed startup.
        wrongEnclave.shutdown();

        // A second TrustedExecutionService has a different CA certificate, which does not vouch
        // for the running server.
        String otherCa = new TrustedExecutionService().getCaCertificate();
        GrpcMYTFClient wrongCa = new GrpcMYTFClient(config(otherCa, TrustedExecutionService.MR_ENCLAVE));
        assertFalse(wrongCa.startup());
        wrongCa.shutdown();
    }

    @Test
    void installsAndDescribesTapps() {
        GrpcMYTFClient client = startedClient();
        MYTFInfo mytfInfo = client.getMYTFInfo();
        assertEquals(TrustedExecutionService.MR_ENCLAVE, Hex.toHexString(mytfInfo.getMrEnclave()));
        assertNotNull(mytfInfo.getTeeEvidence());

        assertTrue(install(client, "info", 3).isSuccess());
        TappInfo tappInfo = client.getTappInfo("info", 3);
        assertEquals("info", tappInfo.getTappId());
        assertEquals(3, tappInfo.getVersion());
        assertEquals("test", tappInfo.getProperty().get("owner"));
        // The tapp's evidence carries the same public key as the service's signature keys.
        assertArrayEquals(mytfInfo.getSignaturePubKeys(), tappInfo.getEvidence().getPublicKey());
        // For an unknown tapp id this returns null, whereas executeTapp on an unknown tapp throws.
        assertNull(client.getTappInfo("unknown", 3));
        client.shutdown();
    }

    @Test
    void executeTappPlainAndPrivateReturnsTheArguments() {
        GrpcMYTFClient client = startedClient();
        install(client, "echo", 1);
        TappExecuteRequest request = echoRequest("echo");
        TappExecuteResponse response = client.executeTapp(request);
        assertTrue(response.isRequestSuccess());
        // The raw return value equals the request's encoded args, and the parsed return value's
        // first entry decodes as the string argument.
        assertArrayEquals(request.getArgs(), response.getRawReturnValue());
        assertEquals("hello", response.getReturnValue().toType(Utf8String.class).getValue());

        // Captures System.err only around the private call. finally restores it, so a failure
        // cannot leave the output redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        TappExecuteResponse privateResponse;
        try {
            // A fresh ECDH key pair is generated for this call.
            privateResponse = client.executeTappPrivate(request, ECIESTool.generateKeyECDH());
        } finally {
            System.setErr(err);
        }
        assertTrue(privateResponse.isRequestSuccess());
        // the private call's arguments stay out of the log
        assertTrue(log.toString().contains("execute private tapp"), log.toString());
        assertFalse(log.toString().contains(Base64.getEncoder().encodeToString(request.getArgs())), log.toString());
        assertArrayEquals(request.getArgs(), privateResponse.getRawReturnValue());

        // An empty method name comes back as an unsuccessful response carrying a message, not as
        // an exception.
        TappExecuteResponse noMethod = client.executeTapp(new TappExecuteRequestBuilder("echo", 1).setMethod("").build());
        assertFalse(noMethod.isRequestSuccess());
        assertEquals("no method given", noMethod.getExecuteException());

        // Executing a tapp that was never installed throws instead.
        assertThrows(MYTFSdkException.class, () -> client.executeTapp(echoRequest("unknown")));
        client.shutdown();
    }

    @Test
    void executeTappRefusesAResponseWhoseSignatureDoesNotMatch() {
        // Overrides the step that returns the raw response, which executeTapp checks only after
        // this method returns.
        GrpcMYTFClient client = new GrpcMYTFClient(config(service.getCaCertificate(), TrustedExecutionService.MR_ENCLAVE)) {
            @Override
            public TAPPResponse doExecuteTappRequest(TappExecuteRequest request) {
                TAPPResponse response = super.doExecuteTappRequest(request);
                // The body is Base64 text of a TLV packet. Item 0 is the encoded
                // TappExecuteResponse and item 1 is its signature.
                byte[] packet = Base64.getDecoder().decode(response.getResponseBody().getRawResponseBody());
                TLVPacket signed = TLVPacket.decode(packet);
                TappExecuteResponse body = TappExecuteResponse.tlvDecode(signed.getTlvItems().get(0).getValue());
                // Only the return value changes and the original signature item is kept, so the
                // signature no longer matches the body.
                body.setReturnValue(new byte[]{9});
                byte[] forged = new TLVPacket((short) 0, Arrays.asList(TLVItem.fromBytes((short) 0, body.tlvEncode()),
                        signed.getTlvItems().get(1))).encode();
                // The header and every other field come from the genuine response through
                // toBuilder.
                return response.toBuilder().setResponseBody(ResponseBody.newBuilder()
                        .setRawResponseBody(Base64.getEncoder().encodeToString(forged))).build();
            }
        };
        assertTrue(client.startup());
        install(client, "forged", 1);
        // The refusal is an exception with a specific error code, not an unsuccessful response.
        MYTFSdkException refused = assertThrows(MYTFSdkException.class, () -> client.executeTapp(echoRequest("forged")));
        assertEquals(MYTFSdkErrorCodeEnum.SDK_SIGN_TOOL_VERIFY_ERROR, refused.getErrorCode());
        client.shutdown();
    }

    @Test
    void executeTappChecksTheResponseWithTheRequestedTappsKey() {
        // A key the service never issued; it signs the response as though it came from tapp
        // "other".
        KeyPair otherTappKey = ECIESTool.generateKeyECDH();
        GrpcMYTFClient client = new GrpcMYTFClient(config(service.getCaCertificate(), TrustedExecutionService.MR_ENCLAVE)) {
            @Override
            public TAPPResponse doExecuteTappRequest(TappExecuteRequest request) {
                // the response comes back signed by another tapp, and its header names that tapp
                TAPPResponse response = super.doExecuteTappRequest(request);
                byte[] body = TLVPacket.decode(Base64.getDecoder().decode(response.getResponseBody().getRawResponseBody()))
                        .getTlvItems().get(0).getValue();
                byte[] signature = new SignerBase("SHA256withECDSA", otherTappKey.getPrivate(), Security.getProvider("BC")).sign(body);
                byte[] resigned = new TLVPacket((short) 0, Arrays.asList(TLVItem.fromBytes((short) 0, body),
                        TLVItem.fromBytes((short) 1, signature))).encode();
                // The header's app id is changed to "other", so the response names the very tapp
                // whose key signed it.
                return response.toBuilder().setResponseHeader(response.getResponseHeader().toBuilder().setAppId("other"))
                        .setResponseBody(ResponseBody.newBuilder().setRawResponseBody(Base64.getEncoder().encodeToString(resigned)))
                        .build();
            }
        };
        assertTrue(client.startup());
        install(client, "requested", 1);
        TappInfo other = new TappInfo("other", 1);
        // Puts other's key into the client's tappInfoMap under "other_1". A client that believed
        // the header's app id would then find a key that verifies.
        other.setVerificationKeys(Collections.singletonMap(KeyType.ECDSA_SECP256K1_KEY, otherTappKey.getPublic().getEncoded()));
        client.tappInfoMap.put("other_1", other);
        // Verification still fails, so the client must check against the key of the tapp it asked
        // for, "requested", not the tapp the header names.
        MYTFSdkException refused = assertThrows(MYTFSdkException.class, () -> client.executeTapp(echoRequest("requested")));
        assertEquals(MYTFSdkErrorCodeEnum.SDK_SIGN_TOOL_VERIFY_ERROR, refused.getErrorCode());
        client.shutdown();
    }
}
