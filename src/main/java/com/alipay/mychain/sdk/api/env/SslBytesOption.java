/*
 * Supplies key, certificate and trust-store material from byte arrays in memory, along with the
 * two passwords. The Builder collects the five values, and build assigns them to a new instance
 * that has no setters of its own. Each stream getter wraps the stored array in a new
 * ByteArrayInputStream, so every call starts reading at byte zero and no two calls share a read
 * position.
 */
package com.alipay.mychain.sdk.api.env;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 内置的SSL工厂配置实现，直接配置证书文件内容
 *
 */
public class SslBytesOption implements ISslOption {

    private byte[] keyBytes;
    private byte[] certBytes;
    private String keyPassword;
    private byte[] trustStoreBytes;
    private String trustStorePassword;

    @Override
    public InputStream getKeyStream() {
        // A key array left unset in the builder stays null, and wrapping null here throws
        // NullPointerException. The same holds for the certificate and trust-store getters.
        return new ByteArrayInputStream(keyBytes);
    }

    @Override
    public InputStream getCertStream() {
        return new ByteArrayInputStream(certBytes);
    }

    @Override
    public String getKeyPassword() {
        return keyPassword;
    }

    @Override
    public InputStream getTrustStoreStream() {
        return new ByteArrayInputStream(trustStoreBytes);
    }

    @Override
    public String getTrustStorePassword() {
        return trustStorePassword;
    }

    /**
     * ssl builder
     */
    public static class Builder {
        private byte[] keyBytes;
        private byte[] certBytes;
        private String keyPassword;
        private byte[] trustStoreBytes;
        private String trustStorePassword;

        public Builder() {}

        public Builder keyBytes(byte[] keyBytes) {
            this.keyBytes = keyBytes;
            return this;
        }

        public Builder certBytes(byte[] certBytes) {
            this.certBytes = certBytes;
            return this;
        }

        public Builder keyPassword(String keyPassword) {
            this.keyPassword = keyPassword;
            return this;
        }

        public Builder trustStoreBytes(byte[] trustStoreBytes) {
            this.trustStoreBytes = trustStoreBytes;
            return this;
        }

        public Builder trustStorePassword(String trustStorePassword) {
            this.trustStorePassword = trustStorePassword;
            return this;
        }

        public SslBytesOption build() {
            SslBytesOption sslOption = new SslBytesOption();
            // The arrays are assigned, not copied, so changing a passed array after build changes
            // what later streams read. The builder can be reused, and each build call returns a
            // separate instance.
            sslOption.keyBytes = keyBytes;
            sslOption.certBytes = certBytes;
            sslOption.keyPassword = keyPassword;
            sslOption.trustStoreBytes = trustStoreBytes;
            sslOption.trustStorePassword = trustStorePassword;
            return sslOption;
        }
    }
}
