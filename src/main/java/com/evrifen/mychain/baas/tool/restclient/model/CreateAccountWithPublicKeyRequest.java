/*
 * Request for creating a transaction account from a public key, built with Lombok's builder.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CreateAccountWithPublicKeyRequest {
    /**
     * 交易账户名
     */
    private String baccount;
    /**
     * 非对称密钥对Base64编码的Public Key部分
     */
    private String publicKey;
    private String recoverKey;
}
