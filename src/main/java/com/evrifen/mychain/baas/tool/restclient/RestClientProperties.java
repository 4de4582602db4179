/*
 * Holds REST client settings that Spring Boot binds from configuration keys under the mychain.rest
 * prefix, such as endpoint, credentials, TEE trust values, timeouts, pool sizes and retry values.
 */
package com.evrifen.mychain.baas.tool.restclient;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Lombok generates the setters that the binder calls for each matching key.
 */
@Data
@ConfigurationProperties(prefix = "mychain.rest")
public class RestClientProperties {
    private String  bizid;              // 默认的客户ID
    private String  cipherSuit;
    private String  restUrl;
    private String  accessId;
    private String  accessSecret;
    private String  defaultAccount;
    private String  defaultAccountKey;
    private String  defaultAccountPwd;
    private String  account;
    private String  tenantid;           // 租户ID
    private String  uid;                // 操作员ID
    private int     listenInterval;     // 监听查询间隔
    /**
     * Uses a Boolean wrapper initialised to false, so it stays false when the key is absent.
     */
    private Boolean readFileFromExt = false;
    private String  domain;
    private String  region;
    private String  trustTeeMrEnclave; //  TEE信任MrEnclave
    private String  trustTeeMrSigner; //  TEE信任MrSigner
    private String  trustIASCert; //  IAS 证书
    private int     mytfTrustLevel; //  TEE信任等级
    // 连接设置
    private int  connectionRequestTimeout;
    /**
     * Primitive int fields here and below read as 0 when no key is configured.
     */
    private int  connectTimeout;
    private int  socketTimeout;
    // 连接池设置
    private int  maxTotal;
    private int  defaultMaxPerRoute;
    // 重试设置
    private int  retryMaxAttempts;
    private int  backOffPeriod;
}
