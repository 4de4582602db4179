/*
 * Runs MytfClient, as built by the Spring configuration, against a GatewayStub started once for
 * the whole class. The stub writes its files into a folder beside the compiled test classes, and
 * the context is built from the settings file it wrote there, with the key and certificate
 * settings pointing at that folder. All tests share the gateway and the client, so a tapp
 * installed in one test stays installed for the rest. stop closes the context before stopping the
 * gateway.
 */
package com.evrifen.mychain.baas.tool.restclient;

import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.core.TappExecuteRequestBuilder;
import com.alipay.mytf.sdk.core.TappInstallRequestBuilder;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.standin.TrustedExecutionService;
import com.evrifen.mychain.baas.tool.restclient.stub.GatewayStub;

import java.math.BigInteger;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * MytfClient as its configuration class makes it, against the gateway stand-in's mytfCall.
 */
class MytfClientTest {

    /**
     * MytfClient reads its access secret and CA certificate from the classpath, so the gateway's
     * files go to a folder of the test classpath.
     */
    private static final String FOLDER = "mytf-gateway";

    static Path dir;
    static GatewayStub gateway;
    static ConfigurableApplicationContext context;
    static MytfClient client;

    @BeforeAll
    static void start() throws Exception {
        // The folder sits inside the location the test classes load from, so the
        // classpath-relative settings below resolve to the files the gateway writes there.
        dir = Paths.get(MytfClientTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve(FOLDER);
        gateway = GatewayStub.start(dir, 0, 300);
        context = springContext();
        client = context.getBean(MytfClient.class);
    }

    @AfterAll
    static void stop() {
        context.close();
        gateway.stop();
    }

    private static ConfigurableApplicationContext springContext(String... settings) {
        // read-file-from-ext=false goes with the classpath-relative paths below. Any extra
        // settings a test passes are appended after these.
        return RestClientGatewayTest.springContext(dir, ArrayUtils.addAll(new String[] {"--mychain.rest.read-file-from-ext=false",
                "--mychain.rest.access-secret=" + FOLDER + "/access.pem",
                "--mychain.rest.default-account-key=" + FOLDER + "/account.pem",
                "--mychain.rest.trust-ias-cert=" + FOLDER + "/mytf-ca.pem"}, settings));
    }

    @Test
    void startupTrustsOnlyTheConfiguredService() {
        assertTrue(client.startup());
        // A different trusted signer setting must make startup return false rather than throw, and
        // the try block closes that extra context.
        try (ConfigurableApplicationContext wrongSigner = springContext(
                "--mychain.rest.trust-tee-mr-signer=" + TrustedExecutionService.MR_ENCLAVE)) {
            assertFalse(wrongSigner.getBean(MytfClient.class).startup());
        }
    }

    @Test
    void installsDescribesAndRunsTapps() {
        assertTrue(client.startup());
        assertTrue(client.installTapp(new TappInstallRequestBuilder().newWASMTapp("rest", 1, new byte[]{0, 'a', 's', 'm'})
                .addTruestProperty("owner", "test").build()).isSuccess());
        assertEquals("test", client.getTappInfo("rest", 1).getProperty().get("owner"));

        TappExecuteRequest request = new TappExecuteRequestBuilder("rest", 1).setMethod("echo").addString("hello")
                .addUint64(BigInteger.TEN).addBytes(new byte[]{1, 2}).build();
        // The gateway's echo method returns the encoded args unchanged, so the raw return value
        // matches them byte for byte. The private path, with a freshly generated user key pair,
        // must give the same bytes.
        assertArrayEquals(request.getArgs(), client.executeTapp(request).getRawReturnValue());
        assertArrayEquals(request.getArgs(), client.executeTappPrivate(request, ECIESTool.generateKeyECDH()).getRawReturnValue());

        // An unknown tapp yields null, not an exception, both when looking it up and when
        // executing it.
        assertNull(client.getTappInfo("unknown", 1));
        assertNull(client.executeTapp(new TappExecuteRequestBuilder("unknown", 1).setMethod("echo").build()));
    }

    @Test
    void aCallAfterTheTokenExpiredShakesHandsAgain() {
        // After the gateway drops every token, the client must obtain a new one by itself for the
        // call to return anything.
        gateway.expireTokens();
        assertNotNull(client.getMYTFInfo());
    }
}
