/*
 * Contract for decoders of contract output; how each type name becomes a Java value is up to the
 * implementation.
 */
package com.evrifen.mychain.baas.tool.utils;

import java.util.List;

/**
 * Decodes a contract's output, given in hex, into values of the declared return types.
 */
public interface OutputParser {

    List<Object> parse(String output, List<String> outTypes);
}
