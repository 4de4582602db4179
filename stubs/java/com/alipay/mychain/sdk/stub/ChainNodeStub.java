/*
 * Stand-in for a chain node, which can't be had here: a TLS server on 127.0.0.1 that takes
 * MychainClient connections (client certificate required) and answers their heartbeats. Its key,
 * certificate and trust store (which also holds the client certificate) are in stubs/chainnode,
 * beside the client's key and certificate; key and store password "mychain".
 * Start: mvn -q -o test-compile exec:java -Dexec.classpathScope=test
 *        -Dexec.mainClass=com.alipay.mychain.sdk.stub.ChainNodeStub [-Dexec.args=PORT]
 */
package com.alipay.mychain.sdk.stub;

import com.alipay.mychain.sdk.api.env.SslBytesOption;
import com.alipay.mychain.sdk.api.logging.AbstractLoggerFactory;
import com.alipay.mychain.sdk.api.logging.ILogger;
import com.alipay.mychain.sdk.network.Connection;
import com.alipay.mychain.sdk.network.TlsNetwork;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

public class ChainNodeStub implements AutoCloseable {

    public static final String DIR = "stubs/chainnode/";

    public static final String PASSWORD = "mychain";

    private static final ILogger LOGGER = AbstractLoggerFactory.getInstance("ChainNodeStub");

    private final SSLServerSocket serverSocket;

    private final AtomicInteger heartBeats = new AtomicInteger();

    private final List<Integer> droppedConnectionHeartBeats = new CopyOnWriteArrayList<>();

    private final AtomicInteger connections = new AtomicInteger();

    private volatile boolean answering = true;

    /**
     * @param port 0 for any free port
     */
    public ChainNodeStub(int port) throws Exception {
        serverSocket = (SSLServerSocket) TlsNetwork.createSslContext(sslOption("node"))
            .getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        serverSocket.setNeedClientAuth(true);
        Thread acceptor = new Thread(this::accept, "chain-node-stub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Key, certificate and trust store of stubs/chainnode for "node" or "client".
     */
    public static SslBytesOption sslOption(String name) throws IOException {
        return new SslBytesOption.Builder()
            .keyBytes(Files.readAllBytes(Paths.get(DIR + name + ".key")))
            .certBytes(Files.readAllBytes(Paths.get(DIR + name + ".crt")))
            .keyPassword(PASSWORD)
            .trustStoreBytes(Files.readAllBytes(Paths.get(DIR + "trust.p12")))
            .trustStorePassword(PASSWORD)
            .build();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * @param answering false to take heartbeats in without answering them
     */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /**
     * @return heartbeats received over all connections
     */
    public int getHeartBeats() {
        return heartBeats.get();
    }

    /**
     * @return per connection closed so far, in closing order, the heartbeats it brought
     */
    public List<Integer> getDroppedConnectionHeartBeats() {
        return droppedConnectionHeartBeats;
    }

    /**
     * @return connections accepted so far
     */
    public int getConnections() {
        return connections.get();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                SSLSocket socket = (SSLSocket) serverSocket.accept();
                connections.incrementAndGet();
                LOGGER.info("client {} connected", socket.getRemoteSocketAddress());
                new NodeConnection(socket).start();
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    LOGGER.error("accepting a client failed: {}", e.toString());
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private class NodeConnection extends Connection {

        private final AtomicInteger connectionHeartBeats = new AtomicInteger();

        NodeConnection(SSLSocket socket) {
            super((InetSocketAddress) socket.getRemoteSocketAddress(), socket, Integer.MAX_VALUE,
                LOGGER);
        }

        @Override
        protected void onMessage(long messageType) {
            if (messageType == HEARTBEAT_REQUEST) {
                heartBeats.incrementAndGet();
                connectionHeartBeats.incrementAndGet();
                if (answering) {
                    send(HEARTBEAT_RESPONSE);
                }
            }
        }

        @Override
        public synchronized void close() {
            if (!closed) {
                droppedConnectionHeartBeats.add(connectionHeartBeats.get());
            }
            super.close();
        }
    }

    public static void main(String[] args) throws Exception {
        ChainNodeStub node = new ChainNodeStub(args.length > 0 ? Integer.parseInt(args[0]) : 18130);
        System.out.println("chain node stand-in listening on 127.0.0.1:" + node.getPort());
        Thread.currentThread().join();
    }
}
