/*
 * Carries block-header query criteria as plain strings, with Lombok-generated accessors.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Data;

@Data
public class QueryBlockHeaderInfosRequest {

    private String blockNumber;

    private String hash;

    private String maxAmount;

    private String reverse;

}
