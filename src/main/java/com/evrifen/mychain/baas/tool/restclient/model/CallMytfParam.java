/*
 * Everything one MYTF tapp call needs: credentials, method, domain and region, tapp id and
 * version, and the request text. The version is boxed, so it can stay null.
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
public class CallMytfParam {
    private String accessId;
    private String token;
    private Method method;
    private String domain;
    private String region;
    private String tappId;
    private Integer version;
    private String requestStr;
}
