/*
 * Holds, in a Lombok-generated mutable bean, what a contract deployment signed outside the SDK
 * needs: the identities, the call settings and limits, a precomputed hash with its signatures, and
 * the contract code with its raw serialized form.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import com.alipay.mychain.sdk.common.Parameters;
import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.domain.account.Identity;
import lombok.Data;

import java.math.BigInteger;
import java.util.List;

@Data
public class DeployContractWithSignature {
    /***
     * 部署合约账号
     */
    private Identity acctId;

    private Identity contractId;
    /***
     * 初始化参数
     */
    private Parameters parameters;

    private BigInteger value;
    /***
     * 虚拟机类型
     */
    private VMTypeEnum vmTypeEnum;
    /***
     * 时间戳
     */
    private long timestamp = 0;
    /**
     * 连接过期的时间差
     **/
    private long period = 0;
    /***
     * nonce for vm
     */
    private BigInteger nonceV;
    /**
     * 群组标识
     **/
    private String groupIdHex;
    /***
     * 耗费燃料
     */
    private BigInteger gas;

    private String hash;

    private List<byte[]> signatureList;

    byte[] contractCode;

    private byte[] deployContractRaw;
}
