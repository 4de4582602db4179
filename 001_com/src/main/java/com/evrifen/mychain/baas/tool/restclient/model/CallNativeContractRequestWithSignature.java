package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Data;

@Data
public class CallNativeContractRequestWithSignature {
    private String hash;

    /**
     * Both default to 0 when not set.
     */
    private long timestamp = 0;
    private long period = 0;

    private Boolean isLocalTransaction = false;
    private byte[] callNativeContractRaw;
}
