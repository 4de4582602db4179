/*
 * Lombok value pairing a tenant id with its maximum TPS.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SyncTenantTPSRequest {

    private String tenantId;

    /**
     * A primitive, so it is zero when never set, whether built by the builder or the no-argument
     * constructor.
     */
    private long maxTPS;
}
