/*
 * Base of the transaction requests. A subclass builds the Transaction; callers then set gas, time
 * and nonce, call complete() to fix the hash, have the transaction signed, and send toRlp().
 * Setting a field after complete() leaves the hash describing the old contents, so complete() must
 * follow every change.
 */
package com.alipay.mychain.sdk.message.transaction;

import com.alipay.mychain.sdk.domain.transaction.Transaction;
import com.alipay.mychain.sdk.type.BaseFixedSizeUnsignedInteger.Fixed64BitUnsignedInteger;

/**
 * 交易请求: holds the one transaction it sends.
 */
public abstract class AbstractTransactionRequest {

    /**
     * Exactly one transaction per request. The setters here write through to it rather than
     * copying it.
     */
    private final Transaction transaction;

    protected AbstractTransactionRequest(Transaction transaction) {
        this.transaction = transaction;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * A null gas counts as 0.
     */
    public void setTxGas(Long gas) {
        transaction.setGas(gas == null ? 0L : gas);
    }

    /**
     * @param timestamp 交易时间, ms
     * @param nonce     随机数
     * @param complete  whether to finish the request at once, as complete() does
     */
    public void setTxTimeNonce(long timestamp, Fixed64BitUnsignedInteger nonce, boolean complete) {
        transaction.setTimestamp(timestamp);
        transaction.setNonce(nonce);
        if (complete) {
            // When complete is false, the caller must call complete() before signing, or the hash
            // stays null or stale.
            complete();
        }
    }

    /**
     * Fixes the transaction hash; run it after the last change to the request and before signing.
     */
    public void complete() {
        transaction.calcHash();
    }

    /**
     * The RLP of the transaction with its signatures.
     */
    public byte[] toRlp() {
        return transaction.toRlp();
    }
}
