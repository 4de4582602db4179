/*
 * Lombok generates accessors, equality, toString and a builder for the four fields describing a
 * contract update.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class UpdateContractRequest {

    private String contractName;
    private String contractCode;
    private String vmType;
    private String secretKey;
}
