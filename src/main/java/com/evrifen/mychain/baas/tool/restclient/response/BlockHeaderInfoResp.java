/*
 * Response carrying raw block header bytes with a success flag and a code.
 */
package com.evrifen.mychain.baas.tool.restclient.response;

import lombok.Data;

@Data
public class BlockHeaderInfoResp {
    private boolean success;
    private String code;
    private byte[] rawData;
}
