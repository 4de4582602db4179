/*
 * Lombok data class for a configuration property: its value, its source and an int version, made
 * by builder or setters.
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
public class BlockchainConfig {
    private String propValue;
    private String source;
    private int version;
}
