/*
 * A flat set of strings shared by every call kind: each caller fills only the fields its method
 * reads, and the rest stay null. The all-args constructor follows field order, so reordering or
 * adding fields changes its signature for every caller.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Clear fields of a call that the gateway signs with a hosted key (uid or mykmsKeyId).
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CallRestBizParam {
    private String accessId;
    private String token;
    private String bizid;
    private String tenantid;
    private Method method;
    private String orderId;
    private String uid;
    private String mykmsKeyId;
    private String account;
    private String content;
    private String contractName;
    /**
     * Return types as a JSON array, e.g. ["uint32"].
     */
    private String outTypes;
    private String methodSignature;
    private String inputParamListStr;
    private String nativeContractData;
    private String hash;
    private String contractCode;
    private String requestStr;
}
