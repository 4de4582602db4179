/*
 * Lombok @Data generates accessors for the result code and the output bytes.
 */
package com.alipay.mychain.sdk.domain.transaction;

import lombok.Data;

/**
 * 交易收据. Result 0 is success.
 */
@Data
public class TransactionReceipt {

    private long result;

    private byte[] output;
}
