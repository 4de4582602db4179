/*
 * Decodes raw EVM contract return output into typed values: it wraps the string in EVMOutput and
 * hands it, with the expected type names, to ContractParameterUtils.
 */
package com.evrifen.mychain.baas.tool.utils.impl;

import com.alipay.mychain.sdk.vm.EVMOutput;
import com.evrifen.mychain.baas.tool.utils.ContractParameterUtils;
import com.evrifen.mychain.baas.tool.utils.OutputParser;

import java.util.Collections;
import java.util.List;

public class EvmContractOutputParserImpl implements OutputParser {

  @Override
  public List<Object> parse(String output, List<String> outTypes) {
    // Null or empty output returns an empty list without decoding.
    if (output == null || output.isEmpty()) {
      return Collections.emptyList();
    }
    final EVMOutput contractReturnValues = new EVMOutput(output);

    return ContractParameterUtils.getEVMOutput(contractReturnValues, outTypes);
  }
}
