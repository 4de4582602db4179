/*
 * Names the operating account and the account to unfreeze; Lombok adds the accessors.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Data;

@Data
public class UnFreezeAccountWithSignature {
    /**
     * 操作账户名
     */
    private String from;
    /**
     * 被解冻的账户名
     */
    private String to;
}
