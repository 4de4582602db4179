/*
 * Lombok pair of strings; signData carries the outgoing request JSON described above.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import lombok.Data;

/**
 * A transaction built locally: its hash in hex and the JSON that goes out as the request string.
 */
@Data
public class ClientParam {
    private String hash;
    private String signData;
}
