/*
 * Shows that MychainClient init with privacy turned on depends on the native privacy library. In
 * this JVM, init, proof serialisation and shutdown all succeed. A child JVM on the same classpath,
 * but without the extra library path, runs main against the same stub node and must fail with the
 * loader's message. The exit code of main is how the child reports its result back.
 */
package com.alipay.mychain.sdk.api;

import com.alipay.mychain.sdk.api.env.ClientEnv;
import com.alipay.mychain.sdk.api.env.SignerOption;
import com.alipay.mychain.sdk.domain.privacy.Proofs;
import com.alipay.mychain.sdk.stub.ChainNodeStub;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MychainClientPrivacyTest {

    /**
     * Builds a client env for one local node from the stub's client SSL options and a default
     * signer, with privacy turned on.
     */
    private static ClientEnv env(int port) throws Exception {
        ClientEnv env = ClientEnv.build(
            Collections.singletonList(new InetSocketAddress("127.0.0.1", port)),
            ChainNodeStub.sslOption("client"), new SignerOption());
        env.setNeedPrivacy(true);
        return env;
    }

    /**
     * init with needPrivacy in a JVM of its own: exit code 0 when it succeeds, 1 when not.
     */
    public static void main(String[] args) throws Exception {
        System.exit(new MychainClient().init(env(Integer.parseInt(args[0]))) ? 0 : 1);
    }

    @Test
    void initLoadsPrivacyLibWhereItIsFound() throws Exception {
        // Port 0 lets the stub pick a free port, and try-with-resources closes it only after the
        // child has finished.
        try (ChainNodeStub node = new ChainNodeStub(0)) {
            // this JVM has the library on its java.library.path (pom.xml)
            MychainClient client = new MychainClient();
            assertTrue(client.init(env(node.getPort())));
            Proofs proofs = new Proofs();
            assertNotNull(proofs.toBytes());
            // The native proof object is released through destory before the client shuts down.
            proofs.destory();
            assertTrue(client.shutDown());

            // a JVM without it fails against the same node
            Process process = new ProcessBuilder(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), MychainClientPrivacyTest.class.getName(),
                String.valueOf(node.getPort())).redirectErrorStream(true).start();
            // With stderr merged into stdout, this single read drains all child output until the
            // child exits, so the child cannot block on a full pipe.
            String output = new String(process.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8);
            // An init that returns false and an uncaught exception both end the child with code 1;
            // the captured output serves as the assertion message.
            assertEquals(1, process.waitFor(), output);
            // The assertion checks for the loader's own failure text naming PrivacyLib, which
            // tells a missing library apart from other failures.
            assertTrue(output.contains("Failed to load any of the given libraries: [PrivacyLib]"),
                output);
        }
    }
}
