package com.alipay.mytf.sdk.common.wasmTools.abi;

import java.util.List;

public interface DynamicArrayInterface<T> {
   /**
    * Builds one T from a list of decoded elements and an offset given as a string.
    */
   T apply(List<T> data, String offset);
}
