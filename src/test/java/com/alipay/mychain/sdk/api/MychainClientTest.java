package com.alipay.mychain.sdk.api;

import com.alipay.mychain.sdk.api.env.ClientEnv;
import com.alipay.mychain.sdk.api.env.SignerOption;
import com.alipay.mychain.sdk.stub.ChainNodeStub;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MychainClientTest {

    /**
     * Builds an env with one node address on the given loopback port, the stub's client-side SSL
     * option and a default SignerOption. The 50 ms interval lets three heartbeats land well within
     * await's limit.
     */
    private static ClientEnv env(int port) throws Exception {
        ClientEnv env = ClientEnv.build(
            Collections.singletonList(new InetSocketAddress("127.0.0.1", port)),
            ChainNodeStub.sslOption("client"), new SignerOption());
        env.getNetworkOption().setHeartbeatIntervalMs(50);
        return env;
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all, and stops early once the
     * condition holds. It then asserts the condition one last time, so a timeout fails the test
     * instead of falling through.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void connectsKeepsAliveAndStartsAgain() throws Exception {
        try (ChainNodeStub node = new ChainNodeStub(0)) {
            MychainClient client = new MychainClient();
            ClientEnv env = env(node.getPort());
            assertTrue(client.init(env));
            // A second init on a client that is already started returns false.
            assertFalse(client.init(env));
            await(() -> node.getHeartBeats() >= 3);
            assertEquals(1, node.getConnections());

            assertTrue(client.shutDown());
            // Waits until the stub has recorded the connection that shutDown closed.
            await(() -> node.getDroppedConnectionHeartBeats().size() == 1);
            // A shutDown on a client that is already shut down returns false.
            assertFalse(client.shutDown());

            // The restart uses a freshly built env, and the stub must then have counted two
            // connections in all.
            assertTrue(client.init(env(node.getPort())));
            await(() -> node.getConnections() == 2);
            assertTrue(client.shutDown());
        }
    }

    @Test
    void initFailsWithoutLoggerOrNode() throws Exception {
        // Binds an ephemeral port and closes the socket at once, leaving a port number that
        // nothing listens on.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MychainClient client = new MychainClient();
        assertFalse(client.init(env(closedPort)));

        try (ChainNodeStub node = new ChainNodeStub(0)) {
            ClientEnv env = env(node.getPort());
            // With the logger cleared, init fails before any connection is opened, as the zero
            // connection count below checks.
            env.setLogger(null);
            assertFalse(client.init(env));
            assertEquals(0, node.getConnections());
        }
        // No init ever succeeded on this client, so shutDown returns false.
        assertFalse(client.shutDown());
    }

    @Test
    void unansweredHeartbeatsAreNoticed() throws Exception {
        try (ChainNodeStub node = new ChainNodeStub(0)) {
            // The stub stops answering, so every heartbeat the client sends goes unanswered.
            node.setAnswering(false);
            MychainClient client = new MychainClient();
            ClientEnv env = env(node.getPort());
            // Lowers the retry count so that the drop comes after only a few heartbeat intervals.
            env.getNetworkOption().setRetryHeartbeatTimes(2);
            assertTrue(client.init(env));
            // the client drops the connection after two unanswered heartbeats and connects again
            await(() -> node.getConnections() >= 2 && !node.getDroppedConnectionHeartBeats().isEmpty());
            assertEquals(2, node.getDroppedConnectionHeartBeats().get(0));
            client.shutDown();
        }
    }
}
