/*
 * Implements INetwork over TLS sockets. startup builds one SSLContext from the SSL option's key,
 * certificate chain and trust store, then connects to each configured address with retries and
 * keeps the connections that succeed. getConnections shares the copy-on-write connection list with
 * HeartBeatTask, so it can be read while reconnect swaps an entry. startup, shutDown and reconnect
 * are synchronized on this object, and the running flag turns reconnect into a no-op after
 * shutDown.
 */
package com.alipay.mychain.sdk.network;

import com.alipay.mychain.sdk.api.env.ISslOption;
import com.alipay.mychain.sdk.api.env.NetworkOption;
import com.alipay.mychain.sdk.api.logging.ILogger;
import com.alipay.mychain.sdk.crypto.keyoperator.Pkcs8KeyOperator;
import com.alipay.mychain.sdk.task.TimerTaskManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;

/**
 * TLS网络. The key is a PEM PKCS#8 private key, encrypted with the key password or plain; the
 * certificate a PEM X.509 chain; the trust store a PKCS#12 or JKS store holding the certificates
 * trusted as peers.
 */
public class TlsNetwork implements INetwork {

    /**
     * Copy-on-write: iterators see a snapshot, and getConnections hands out this live list itself.
     */
    private final List<Connection> connections = new CopyOnWriteArrayList<>();

    private NetworkOption networkOption;

    private ILogger logger;

    private SSLSocketFactory socketFactory;

    /**
     * Read and written only inside synchronized methods, which is why it is not volatile.
     */
    private boolean running;

    @Override
    public synchronized boolean startup(NetworkOption networkOption, ISslOption sslOption,
                                        TimerTaskManager timerTaskManager, ILogger logger) {
        this.networkOption = networkOption;
        this.logger = logger;
        try {
            // A failure here, such as a wrong key password or an unreadable store, returns false
            // before any socket is opened, with running still false.
            socketFactory = createSslContext(sslOption).getSocketFactory();
        } catch (Exception e) {
            logger.error("TLS setup failed", e);
            return false;
        }
        running = true;
        // A null address list yields no connections, so startup returns false.
        if (networkOption.getSocketAddressList() != null) {
            for (InetSocketAddress address : networkOption.getSocketAddressList()) {
                Connection connection = connect(address);
                // A node that fails every attempt is not added to the list.
                if (connection != null) {
                    connections.add(connection);
                }
            }
        }
        return !connections.isEmpty();
    }

    @Override
    public synchronized void shutDown() {
        running = false;
        for (Connection connection : connections) {
            connection.close();
        }
        // The list is cleared after every connection is closed, so a later startup on this object
        // begins with an empty list.
        connections.clear();
    }

    @Override
    public List<Connection> getConnections() {
        return connections;
    }

    @Override
    public synchronized void reconnect(Connection connection) {
        if (!running) {
            return;
        }
        // The old connection is closed first, so its reader thread ends and its socket is released
        // even if the new connect fails.
        connection.close();
        // connect retries while this lock is held, so shutDown and other reconnects wait until the
        // attempts finish.
        Connection fresh = connect(connection.getAddress());
        if (fresh != null) {
            // On success, the new connection takes the old one's position in the list. On failure,
            // the closed old connection stays, keeping its unanswered count, so the next heartbeat
            // run tries again.
            connections.set(connections.indexOf(connection), fresh);
        }
    }

    /**
     * Tries retryConnectTimes times, each within connectTimeoutMs for connecting and again for
     * the handshake.
     */
    private Connection connect(InetSocketAddress address) {
        // A retryConnectTimes of 0 or less makes no attempt and returns null.
        for (int attempt = 1; attempt <= networkOption.getRetryConnectTimes(); attempt++) {
            SSLSocket socket = null;
            try {
                socket = (SSLSocket) socketFactory.createSocket();
                socket.connect(address, networkOption.getConnectTimeoutMs());
                // The read timeout also bounds the waits inside the handshake, so a silent peer
                // cannot stall the attempt indefinitely.
                socket.setSoTimeout(networkOption.getConnectTimeoutMs());
                socket.startHandshake();
                // Reset to 0 after the handshake so the reader thread can wait indefinitely
                // between messages.
                socket.setSoTimeout(0);
                Connection connection = new Connection(address, socket,
                    networkOption.getMaxMessageSize(), logger);
                // The reader thread starts only after the handshake completes successfully.
                connection.start();
                logger.info("connected to node {}", address);
                return connection;
            } catch (IOException e) {
                logger.error("connecting to node {} failed, attempt {} of {}: {}", address, attempt,
                    networkOption.getRetryConnectTimes(), e.toString());
                // A socket that fails during connect or handshake is closed before the next
                // attempt.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                        // nothing left to release
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return a context whose own key is the option's key and certificate and that trusts the
     *         peers of the option's trust store
     */
    public static SSLContext createSslContext(ISslOption sslOption) throws Exception {
        // A missing password becomes an empty char array. The same array decrypts the PEM key and
        // protects the in-memory key entry.
        char[] keyPassword = sslOption.getKeyPassword() == null ? new char[0]
            : sslOption.getKeyPassword().toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) initialises an empty in-memory store of the platform's default type.
        keyStore.load(null, null);
        PrivateKey privateKey = new JcaPEMKeyConverter().getPrivateKey(Pkcs8KeyOperator.readPrivateKeyInfo(
            new InputStreamReader(sslOption.getKeyStream(), StandardCharsets.UTF_8), keyPassword));
        try (InputStream certStream = sslOption.getCertStream()) {
            Certificate[] chain = CertificateFactory.getInstance("X.509")
                .generateCertificates(certStream).toArray(new Certificate[0]);
            // This is the only entry in the store, so the key manager always presents this key and
            // chain.
            keyStore.setKeyEntry("key", privateKey, keyPassword, chain);
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory
            .getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The password must match the one the entry was stored under.
        keyManagerFactory.init(keyStore, keyPassword);

        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream trustStream = sslOption.getTrustStoreStream()) {
            // A null password loads the store without checking its integrity.
            trustStore.load(trustStream, sslOption.getTrustStorePassword() == null ? null
                : sslOption.getTrustStorePassword().toCharArray());
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Every certificate in the trust store becomes a trust anchor for validating the peer's
        // chain.
        trustManagerFactory.init(trustStore);

        SSLContext context = SSLContext.getInstance("TLS");
        // A null SecureRandom makes the context use the default source.
        context.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(),
            null);
        return context;
    }
}
