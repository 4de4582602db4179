/*
 * Supplies the SSL material that ISslOption requires by resource path rather than by bytes. Each
 * stream getter loads its configured path through getInputStream, which calls
 * Class.getResourceAsStream on this class; the passwords are returned as stored. The Builder sets
 * five fields that have no setters, and build assigns them to a new instance. ClientEnv's
 * constructor uses an empty SslOption, whose paths are all null.
 */
package com.alipay.mychain.sdk.api.env;

import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;

import java.io.InputStream;

/**
 * 内置的SSL工厂配置实现，配置证书文件路径
 *
 */
public class SslOption implements ISslOption {

    // 密钥文件路径
    private String keyFilePath;
    // 证书文件路径
    private String certFilePath;
    // 密钥密码
    private String keyPassword;
    // 证书信任库文件路径
    private String trustStoreFilePath;
    // 证书信任库密码
    private String trustStorePassword;

    @Override
    public InputStream getKeyStream() {
        return getInputStream(keyFilePath);
    }

    /**
     * The path is resolved as a classpath resource relative to this class's package unless it
     * starts with '/', not as a file-system path. getResourceAsStream returns null when no
     * resource is found, so the catch only converts exceptions that the call actually throws into
     * MychainSdkException.
     */
    public InputStream getInputStream(String filePath) {
        try {
            return this.getClass().getResourceAsStream(filePath);
        } catch (Exception e) {
            throw new MychainSdkException(ErrorCode.SDK_GET_FILE_INPUT_STREAM_FAILED);
        }
    }

    @Override
    public InputStream getCertStream() {
        return getInputStream(certFilePath);
    }

    @Override
    public String getKeyPassword() {
        return keyPassword;
    }

    @Override
    public InputStream getTrustStoreStream() {
        return getInputStream(trustStoreFilePath);
    }

    @Override
    public String getTrustStorePassword() {
        return trustStorePassword;
    }

    /**
     * ssl builder
     */
    public static class Builder {
        private String keyFilePath;
        private String certFilePath;
        private String keyPassword;
        private String trustStoreFilePath;
        private String trustStorePassword;

        public Builder() {}

        public Builder keyFilePath(String keyFilePath) {
            this.keyFilePath = keyFilePath;
            return this;
        }

        public Builder certFilePath(String certFilePath) {
            this.certFilePath = certFilePath;
            return this;
        }

        public Builder keyPassword(String keyPassword) {
            this.keyPassword = keyPassword;
            return this;
        }

        public Builder trustStoreFilePath(String trustStoreFilePath) {
            this.trustStoreFilePath = trustStoreFilePath;
            return this;
        }

        public Builder trustStorePassword(String trustStorePassword) {
            this.trustStorePassword = trustStorePassword;
            return this;
        }

        public SslOption build() {
            SslOption sslOption = new SslOption();
            // Only paths and passwords are stored, and no resource is opened until a getter runs.
            // A wrong path therefore shows up at that later call, not here.
            sslOption.keyFilePath = keyFilePath;
            sslOption.certFilePath = certFilePath;
            sslOption.keyPassword = keyPassword;
            sslOption.trustStoreFilePath = trustStoreFilePath;
            sslOption.trustStorePassword = trustStorePassword;
            return sslOption;
        }
    }
}
