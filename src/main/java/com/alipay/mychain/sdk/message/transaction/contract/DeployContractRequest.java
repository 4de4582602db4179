/*
 * Builds a contract-deploy transaction whose data is the code bytes followed by the encoded
 * constructor parameters. For example, 100 code bytes and 64 parameter bytes give 164 data bytes.
 * The contract identity goes in the transaction's to field.
 */
package com.alipay.mychain.sdk.message.transaction.contract;

import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.domain.account.Identity;
import com.alipay.mychain.sdk.domain.transaction.Transaction;
import com.alipay.mychain.sdk.message.transaction.AbstractTransactionRequest;
import com.alipay.mychain.sdk.vm.EVMParameter;

import java.math.BigInteger;

import org.bouncycastle.util.Arrays;

/**
 * 合约部署请求: the transaction data is the contract code followed by the encoded constructor
 * parameters.
 */
public class DeployContractRequest extends AbstractTransactionRequest {

    public DeployContractRequest(Identity from, Identity contract, byte[] code, VMTypeEnum vmType,
                                 EVMParameter parameters, BigInteger value) {
        super(new Transaction(Transaction.TxType.DEPLOY_CONTRACT, from, contract, value,
                Arrays.concatenate(code, parameters.getEncodedData()), vmType));
    }
}
