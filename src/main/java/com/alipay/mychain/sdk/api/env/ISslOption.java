package com.alipay.mychain.sdk.api.env;

import java.io.InputStream;

/**
 * SSL相关配置的接口
 *
 */
public interface ISslOption {

    /**
     * 获取密钥InputStream
     * 
     * @return 密钥的InputStream
     */
    InputStream getKeyStream();

    /**
     * 获取证书InputStream
     * 
     * @return 证书的InputStream
     */
    InputStream getCertStream();

    /**
     * 获取密钥密码
     * 
     * @return 密钥密码字符串
     */
    String getKeyPassword();

    /**
     * 获取证书信任库InputStream
     * 
     * @return 证书信任库InputStream
     */
    InputStream getTrustStoreStream();

    /**
     * 获取证书信任库密码
     * 
     * @return 证书信任库密码字符串
     */

    String getTrustStorePassword();

}
