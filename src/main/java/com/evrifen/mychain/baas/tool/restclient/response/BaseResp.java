/*
 * Generic response made of a success flag, a code string and data as text; through the no-args
 * constructor, success starts false.
 */
package com.evrifen.mychain.baas.tool.restclient.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaseResp {
    private boolean success;
    private String code;
    private String data;
}
