/*
 * Collects the call's values as ABI Type objects. getEncodedData turns each into hex, joins the
 * hex pieces in the order they were added, and decodes the joined string to bytes once. The order
 * of add calls is therefore the argument order the contract receives, and each add returns this
 * for chaining.
 */
package com.alipay.mychain.sdk.vm;

import com.alipay.mychain.sdk.common.Parameters;
import com.alipay.mychain.sdk.vm.wasm.MyWasmTypeEncoder;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicArray;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Type;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.WASMString;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.util.encoders.Hex;

/**
 * WASM合约调用参数: the method name as a WASMString, then each argument, all encoded by
 * MyWasmTypeEncoder.
 */
public class WASMParameter extends Parameters {

    private final List<Type> values = new ArrayList<>();

    public WASMParameter(String methodName) {
        // Added first so that the name leads the encoding. It is a WASMString, whereas addString
        // wraps arguments as Utf8String.
        values.add(new WASMString(methodName));
    }

    public WASMParameter addInt8(BigInteger value) {
        values.add(new Int8(value));
        return this;
    }

    public WASMParameter addInt64(BigInteger value) {
        values.add(new Int64(value));
        return this;
    }

    public WASMParameter addUInt64(BigInteger value) {
        values.add(new Uint64(value));
        return this;
    }

    public WASMParameter addString(String value) {
        values.add(new Utf8String(value));
        return this;
    }

    public WASMParameter addUtfStringArray(List<String> strings) {
        List<Utf8String> elements = new ArrayList<>();
        strings.forEach(s -> elements.add(new Utf8String(s)));
        // The list goes in as one DynamicArray, so the whole list is a single value after the
        // method name.
        values.add(new DynamicArray<>(elements));
        return this;
    }

    @Override
    public byte[] getEncodedData() {
        StringBuilder hex = new StringBuilder();
        values.forEach(v -> hex.append(MyWasmTypeEncoder.encode(v)));
        // Decoding the joined hex once gives the same bytes as concatenating each value's bytes.
        return Hex.decode(hex.toString());
    }
}
