/*
 * Mutable Lombok bean that carries a WASM contract call together with its transaction fields, hash
 * and signature list, all set through generated setters.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.domain.account.Identity;
import com.alipay.mychain.sdk.vm.WASMParameter;

import java.math.BigInteger;
import java.util.List;

import lombok.Data;

@Data
public class CallWasmContractRequestWithSignature {
    private Identity acctId;
    private Identity contractId;
    private WASMParameter parameters;
    private String methodSignature;
    private String inputParameters;


    private BigInteger value;
    private VMTypeEnum vmTypeEnum;

    /**
     * Timestamp and period start at zero when never set.
     */
    private long timestamp = 0;
    private long period = 0;
    private BigInteger nonceV;
    private String groupIdHex;
    private BigInteger gas;

    private String hash;
    private List<byte[]> signatureList;


    private BigInteger blockNumber;
    /**
     * Starts as false; because the field is a Boolean wrapper, Lombok names its accessors
     * getIsLocalTransaction and setIsLocalTransaction.
     */
    private Boolean isLocalTransaction = false;
    private byte[] callWasmContractRaw;
}
