/*
 * Wraps one TLS socket to a chain node. It writes length-prefixed RLP messages and runs a daemon
 * reader thread that decodes incoming messages and hands each message type to onMessage.
 * Heartbeats are tracked in a shared counter: sendHeartBeat increments it, a heartbeat response
 * resets it to 0, and HeartBeatTask reads it to decide when the node is lost. An oversize frame, a
 * decoding error or end of stream ends the reader and closes the socket. The closed flag keeps
 * failures caused by a deliberate close() out of the error log.
 */
package com.alipay.mychain.sdk.network;

import com.alipay.mychain.sdk.api.logging.ILogger;
import com.alipay.mychain.sdk.rlp.Rlp;
import com.alipay.mychain.sdk.rlp.RlpList;
import com.alipay.mychain.sdk.utils.ByteUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocket;

/**
 * One TLS connection to a peer. A message is an RLP list whose first item is the message type;
 * it goes on the wire as a 4-byte big-endian length, then the RLP bytes. A reader thread takes
 * the peer's messages in; one longer than maxMessageSize closes the connection.
 */
public class Connection {

    public static final long HEARTBEAT_REQUEST = 1;

    public static final long HEARTBEAT_RESPONSE = 2;

    private final InetSocketAddress address;

    private final SSLSocket socket;

    private final int maxMessageSize;

    private final ILogger logger;

    /**
     * Written by the caller's thread in sendHeartBeat and by the reader thread in onMessage, so it
     * is atomic.
     */
    private final AtomicInteger unansweredHeartBeats = new AtomicInteger();

    /**
     * Volatile so that a close() made from another thread is seen by the reader thread and by
     * send.
     */
    protected volatile boolean closed;

    /**
     * @param socket a connected socket; its handshake is done now or on the first read
     */
    public Connection(InetSocketAddress address, SSLSocket socket, int maxMessageSize,
                      ILogger logger) {
        this.address = address;
        this.socket = socket;
        this.maxMessageSize = maxMessageSize;
        this.logger = logger;
    }

    /**
     * Starts the reader thread.
     */
    public void start() {
        // Call start once. A second reader on the same stream would split the frames between the
        // two threads. As a daemon, the thread does not keep the JVM alive.
        Thread reader = new Thread(this::read, "mychain-connection-" + address);
        reader.setDaemon(true);
        reader.start();
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    /**
     * @return heartbeats sent since the last heartbeat response
     */
    public int getUnansweredHeartBeats() {
        return unansweredHeartBeats.get();
    }

    public void sendHeartBeat() {
        // Counted before sending, so a send that fails still counts as unanswered and eventually
        // leads to a reconnect.
        unansweredHeartBeats.incrementAndGet();
        send(HEARTBEAT_REQUEST);
    }

    protected void send(long messageType) {
        // The message is a one-item list holding the type. For example, type 1 encodes as 0xc1
        // 0x01 and goes out after the length prefix 00 00 00 02.
        byte[] message = Rlp.encodeList(Rlp.encodeLong(messageType));
        try {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // The lock keeps the length and body of concurrent sends from interleaving on the
            // stream.
            synchronized (this) {
                out.writeInt(message.length);
                out.write(message);
                out.flush();
            }
        } catch (IOException e) {
            if (!closed) {
                logger.error("sending to {} failed: {}", address, e.toString());
            }
        }
    }

    protected void onMessage(long messageType) {
        if (messageType == HEARTBEAT_RESPONSE) {
            // Other types are ignored here. Subclasses can override this method to handle them.
            unansweredHeartBeats.set(0);
        }
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                // Checked before the buffer is allocated, so no frame makes the reader allocate
                // more than maxMessageSize bytes.
                if (length > maxMessageSize) {
                    throw new IOException("message of " + length + " bytes above the maximum of "
                                          + maxMessageSize);
                }
                byte[] message = new byte[length];
                in.readFully(message);
                RlpList fields = Rlp.decodeList(message);
                // Only the first list item, the type, is read here; any further items are ignored.
                onMessage(ByteUtils.byteArrayToLong(fields.get(0).getRlpData()));
            }
        } catch (EOFException e) {
            // When the peer ends the stream cleanly, this logs at info level. After a local
            // close() nothing is logged.
            if (!closed) {
                logger.info("{} closed the connection", address);
            }
        } catch (Exception e) {
            if (!closed) {
                logger.error("connection to {} ended: {}", address, e.toString());
            }
        } finally {
            // Closing in finally leaves the connection closed on every exit from the reader. Later
            // heartbeats then go unanswered, and HeartBeatTask reconnects.
            close();
        }
    }

    public void close() {
        // The flag is set before the socket closes, so errors that closing triggers in send or
        // read are not logged.
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
            // already unusable
        }
    }
}
