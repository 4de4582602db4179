/*
 * Value object holding the inputs of one REST call, created through the Lombok-generated builder.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Builder;
import lombok.Data;
import lombok.NonNull;

@Data
@Builder
public class CallRestParam {
    private String accessId;
    /**
     * Lombok null-checks this field and method, so building without either throws
     * NullPointerException.
     */
    @NonNull
    private String bizid;
    private String hash;
    private String requestStr;
    private String token;
    @NonNull
    private Method method;
    private String secretKey;

}
