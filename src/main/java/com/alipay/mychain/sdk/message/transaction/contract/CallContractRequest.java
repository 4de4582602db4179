/*
 * Builds a contract-call transaction whose data is the parameters' encoded bytes. Those bytes are
 * taken once, at construction, so later changes to the parameters do not reach the transaction.
 * setLocal marks the call for local execution, either at the latest block or at a given one.
 */
package com.alipay.mychain.sdk.message.transaction.contract;

import com.alipay.mychain.sdk.common.Parameters;
import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.domain.account.Identity;
import com.alipay.mychain.sdk.domain.transaction.Transaction;
import com.alipay.mychain.sdk.message.transaction.AbstractTransactionRequest;

import java.math.BigInteger;

/**
 * 合约调用请求: the transaction data is the encoded parameters.
 */
public class CallContractRequest extends AbstractTransactionRequest {

    public CallContractRequest(Identity from, Identity contract, Parameters parameters, BigInteger value,
                               VMTypeEnum vmType) {
        super(new Transaction(Transaction.TxType.CALL_CONTRACT, from, contract, value,
                parameters.getEncodedData(), vmType));
    }

    /**
     * 本地执行, at the latest block
     */
    public void setLocal() {
        getTransaction().setLocal(true, null);
    }

    /**
     * 本地执行, at the given block
     */
    public void setLocal(BigInteger blockNumber) {
        // A null blockNumber behaves the same as setLocal(). In either case call complete()
        // afterwards, because local and blockNumber are part of the hash.
        getTransaction().setLocal(true, blockNumber);
    }
}
