package com.alipay.mytf.sdk.core;

import com.alipay.mytf.sdk.common.WASMArgument;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Bool;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicArray;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.DynamicBytes;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int16;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Int8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Type;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint16;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint32;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint64;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint8;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Utf8String;
import com.alipay.mytf.sdk.common.wasmTools.utils.Utils;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;
import com.alipay.mytf.sdk.model.TappExecuteRequest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.util.encoders.Hex;

/**
 * tapp execute request builder.
 */
public class TappExecuteRequestBuilder {
    /**
     * Arguments stay in the order they were added, and encodeArgs writes them in that order. The
     * call order of the add methods is therefore the parameter order sent to the tapp method.
     */
    public String tappId;
    public int tappVersion;
    public String method;
    public List<Type> args = new ArrayList<>();

    /**
     * Nothing is validated here. tappId and method stay null and tappVersion stays 0 until set.
     */
    public TappExecuteRequestBuilder() {

    }

    /**
     * new tapp request
     * @param tappId
     * @param tappVersion
     */
    public TappExecuteRequestBuilder(String tappId, int tappVersion) {
        // MYTFSdkException is thrown without a throws clause, so it is unchecked. Callers get no
        // compile-time reminder of it.
        if (ParaValidator.checkId(tappId)) {
            this.tappId = tappId;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        if (ParaValidator.checkVersion(tappVersion)) {
            this.tappVersion = tappVersion;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
    }

    /**
     * set the tapp method to execute.
     * @param method
     * @return
     */
    public TappExecuteRequestBuilder setMethod(String method) {
        // The method name is not validated, and null is accepted.
        this.method = method;
        return this;
    }

    /**
     * add one argument through type object.
     * @param arg
     * @return
     */
    public TappExecuteRequestBuilder addArg(Type arg) {
        // A null argument is not rejected here; it only reaches addType when build or encodeArgs
        // runs.
        args.add(arg);
        return this;
    }

    /**
     * add int8
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addInt8(BigInteger value) {
        // Each typed add appends exactly one argument. The encoded width comes from the wrapper
        // class, not from the BigInteger.
        args.add(new Int8(value));
        return this;
    }

    /**
     * add int16
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addInt16(BigInteger value) {
        args.add(new Int16(value));
        return this;
    }

    /**
     * add int32
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addInt32(BigInteger value) {
        args.add(new Int32(value));
        return this;
    }

    /**
     * add int64
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addInt64(BigInteger value) {
        args.add(new Int64(value));
        return this;
    }

    /**
     * add uint8
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addUint8(BigInteger value) {
        args.add(new Uint8(value));
        return this;
    }

    /**
     * add uint16
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addUint16(BigInteger value) {
        args.add(new Uint16(value));
        return this;
    }

    /**
     * add uint32
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addUint32(BigInteger value) {
        args.add(new Uint32(value));
        return this;
    }

    /**
     * add uint64
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addUint64(BigInteger value) {
        args.add(new Uint64(value));
        return this;
    }

    /**
     * add boolean
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addBool(boolean value) {
        args.add(new Bool(value));
        return this;
    }

    /**
     * add string
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addString(String value) {
        args.add(new Utf8String(value));
        return this;
    }

    /**
     * add bytes
     * @param value
     * @return
     */
    public TappExecuteRequestBuilder addBytes(byte[] value) {
        args.add(new DynamicBytes(value));
        return this;
    }

    /**
     * add array of Int8 objects
     * @param intValues
     * @return
     */
    public TappExecuteRequestBuilder addInt8Array(List<BigInteger> intValues) {
        // The whole list becomes one argument, with each element converted to Int8 by
        // Utils.typeMap. An empty list still adds one argument.
        args.add(new DynamicArray(Utils.typeMap(intValues, Int8.class)));
        return this;
    }

    /**
     * add array of Int16 objects
     * @param intValues
     * @return
     */
    public TappExecuteRequestBuilder addInt16Array(List<BigInteger> intValues) {
        args.add(new DynamicArray(Utils.typeMap(intValues, Int16.class)));
        return this;
    }

    /**
     * add array of Int32 objects
     * @param intValues
     * @return
     */
    public TappExecuteRequestBuilder addInt32Array(List<BigInteger> intValues) {
        args.add(new DynamicArray(Utils.typeMap(intValues, Int32.class)));
        return this;
    }

    /**
     * add array of Int64 objects
     * @param intValues
     * @return
     */
    public TappExecuteRequestBuilder addInt64Array(List<BigInteger> intValues) {
        args.add(new DynamicArray(Utils.typeMap(intValues, Int64.class)));
        return this;
    }

    /**
     * add array of Uint8 objects
     * @param uIntValues
     * @return
     */
    public TappExecuteRequestBuilder addUint8Array(List<BigInteger> uIntValues) {
        args.add(new DynamicArray(Utils.typeMap(uIntValues, Uint8.class)));
        return this;
    }

    /**
     * add array of Uint16 objects
     * @param uIntValues
     * @return
     */
    public TappExecuteRequestBuilder addUint16Array(List<BigInteger> uIntValues) {
        args.add(new DynamicArray(Utils.typeMap(uIntValues, Uint16.class)));
        return this;
    }

    /**
     * add array of Uint32 objects
     * @param uIntValues
     * @return
     */
    public TappExecuteRequestBuilder addUint32Array(List<BigInteger> uIntValues) {
        args.add(new DynamicArray(Utils.typeMap(uIntValues, Uint32.class)));
        return this;
    }

    /**
     * add array of Uint64 objects
     * @param uIntValues
     * @return
     */
    public TappExecuteRequestBuilder addUint64Array(List<BigInteger> uIntValues) {
        args.add(new DynamicArray(Utils.typeMap(uIntValues, Uint64.class)));
        return this;
    }

    /**
     * add array of Boolean objects
     * @param booleans
     * @return
     */
    public TappExecuteRequestBuilder addBooleanArray(List<Boolean> booleans) {
        args.add(new DynamicArray(Utils.typeMap(booleans, Bool.class)));
        return this;
    }

    /**
     * add array of String objects
     * @param strings
     * @return
     */
    public TappExecuteRequestBuilder addUtfStringArray(List<String> strings) {
        args.add(new DynamicArray(Utils.typeMap(strings, Utf8String.class)));
        return this;
    }

    /**
     * set target id
     *
     * @param tappId
     * @return
     */
    public TappExecuteRequestBuilder setTappId(String tappId) {
        // If validation fails, the previous tappId is kept.
        if (ParaValidator.checkId(tappId)) {
            this.tappId = tappId;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        return this;
    }

    /**
     * set target version
     *
     * @param tappVersion
     * @return
     */
    public TappExecuteRequestBuilder setTappVersion(int tappVersion) {
        if (ParaValidator.checkVersion(tappVersion)) {
            this.tappVersion = tappVersion;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        return this;
    }

    /**
     * input facts : MYTFTappId, MYTFTappVersion, method.
     *
     * @param tappId
     * @param tappVersion
     * @param method
     * @throws MYTFSdkException
     */
    public TappExecuteRequestBuilder defaultRequest(
            String tappId,
            int tappVersion,
            String method
    ) throws MYTFSdkException {
        // If the id passes but the version fails, tappId is already overwritten while tappVersion
        // and method keep their old values.
        if (ParaValidator.checkId(tappId)) {
            this.tappId = tappId;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }
        if (ParaValidator.checkVersion(tappVersion)) {
            this.tappVersion = tappVersion;
        } else {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INVALID_PARAMETER);
        }

        this.method = method;

        return this;
    }

    /**
     * build TappExecuteRequest
     * @return
     */
    public TappExecuteRequest build() {
        // build validates nothing and does not clear args. Calling build again after more add
        // calls encodes the extended list.
        TappExecuteRequest tappExecuteRequest = new TappExecuteRequest();
        tappExecuteRequest.setTappId(tappId);
        tappExecuteRequest.setTappVersion(tappVersion);
        tappExecuteRequest.setMethod(method);
        tappExecuteRequest.setArgs(encodeArgs());
        return tappExecuteRequest;
    }

    /**
     * encode Args
     *
     * @return
     */
    public byte[] encodeArgs() {
        WASMArgument wasmArgument = new WASMArgument();
        for (Type arg : args) {
            wasmArgument.addType(arg);
        }
        // getEncodedData yields hex text, which is decoded to raw bytes. For example, "0a1b"
        // becomes {0x0a, 0x1b}.
        return Hex.decode(wasmArgument.getEncodedData());
    }
}
