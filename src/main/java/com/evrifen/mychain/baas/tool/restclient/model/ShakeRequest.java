/*
 * Lombok value built through a builder, holding an access id, a time string and a secret.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ShakeRequest {
    private String accessId;
    private String time;
    private String secret;
}
