/*
 * Lombok generates accessors, equality, toString and a builder carrying the fields needed to
 * install a Tapp version.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class RestTappInstallRequest {

    private String  domain;
    private String  region;
    private String  tappId;
    private Integer tappVersion;
    private Boolean ifEncrypt;
    private String  installData;
}
