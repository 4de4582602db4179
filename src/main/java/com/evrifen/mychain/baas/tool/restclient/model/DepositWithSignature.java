/*
 * Hash, timestamp and raw deposit bytes of a signed deposit, as a Lombok data class.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Data;

@Data
public class DepositWithSignature {
    private String hash;

    /**
     * Defaults to 0 when not set.
     */
    private long timestamp = 0;

    private byte[] depositRaw;
}
