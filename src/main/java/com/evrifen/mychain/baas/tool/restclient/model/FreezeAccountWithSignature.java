/*
 * Names the operating account and the account to freeze; Lombok adds the accessors.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Data;

@Data
public class FreezeAccountWithSignature {
    /**
     * 操作账户名
     */
    private String from;
    /**
     * 被冻结的账户名
     */
    private String to;
}
