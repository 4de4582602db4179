/*
 * Decodes raw WASM contract return output into typed values through WASMOutput and WasmParaUtils,
 * using the expected type names.
 */
package com.evrifen.mychain.baas.tool.utils.impl;

import com.alipay.mychain.sdk.vm.WASMOutput;
import com.evrifen.mychain.baas.tool.utils.OutputParser;
import com.evrifen.mychain.baas.tool.utils.WasmParaUtils;

import java.util.Collections;
import java.util.List;

public class WasmContractOutputParserImpl implements OutputParser {

  @Override
  public List<Object> parse(String output, List<String> outTypes) {
    // Null or empty output returns an empty list before outTypes is read.
    if (output == null || output.isEmpty()) {
      return Collections.emptyList();
    }
    final WASMOutput wasmContractReturnValues = new WASMOutput(output);
    // WasmParaUtils takes the type names as an array, so the list is copied into one of the same
    // size.
    String[] outputTypeArray = new String[outTypes.size()];
    outTypes.toArray(outputTypeArray);
    return WasmParaUtils.getWasmReturnValues(wasmContractReturnValues, outputTypeArray);
  }
}
