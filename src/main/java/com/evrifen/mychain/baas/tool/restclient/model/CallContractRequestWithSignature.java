/*
 * Hash, timestamp and raw call bytes of a signed contract call; Lombok generates the accessors,
 * equals and hashCode.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Data;

@Data
public class CallContractRequestWithSignature {
    private String hash;

    /**
     * Defaults to 0 when not set.
     */
    private long timestamp = 0;

    private byte[] callContractRaw;
}
