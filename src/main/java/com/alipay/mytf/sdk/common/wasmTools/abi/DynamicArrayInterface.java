package com.alipay.mytf.sdk.common.wasmTools.abi;

import java.util.List;

public interface DynamicArrayInterface<T> {
   /**
    * Builds one T from a list of decoded elements and the simple name of their type.
    */
   T apply(List<T> elements, String typeName);
}
