package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class RestTappExecuteRequest {

    private String  domain;
    private String  region;
    /**
     * Builder method and accessors keep the capital letter: builder().TappId(...), while the getter
     * is getTappId().
     */
    private String  TappId;
    private Integer TappVersion;
    private String  plainExecuteDataPacked;
    private String  encryptReqestBody;
    private String  publicKey;

}
