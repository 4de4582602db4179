/*
 * Builds a deposit transaction that records data from one identity toward another with the given
 * value. With no VM type, vmType is encoded as 0.
 */
package com.alipay.mychain.sdk.message.transaction.account;

import com.alipay.mychain.sdk.domain.account.Identity;
import com.alipay.mychain.sdk.domain.transaction.Transaction;
import com.alipay.mychain.sdk.message.transaction.AbstractTransactionRequest;

import java.math.BigInteger;

/**
 * 存证请求
 */
public class DepositDataRequest extends AbstractTransactionRequest {

    /**
     * The data array is passed on as the transaction's data without being copied here.
     */
    public DepositDataRequest(Identity from, Identity to, byte[] data, BigInteger value) {
        super(new Transaction(Transaction.TxType.DEPOSIT_DATA, from, to, value, data, null));
    }
}
