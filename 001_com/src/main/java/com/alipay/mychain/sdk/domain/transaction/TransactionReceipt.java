package com.alipay.mychain.sdk.domain.transaction;

import lombok.Data;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易收据. Result 0 is success.
 */
@Data
public class TransactionReceipt {

    private long result;

    private BigInteger gasUsed;

    private List<LogEntry> logs = new ArrayList<>();

    private byte[] output;

    private BigInteger blockNumber;
}
