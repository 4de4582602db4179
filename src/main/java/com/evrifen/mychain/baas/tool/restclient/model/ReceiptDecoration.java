/*
 * Mutable Lombok bean describing a transaction receipt's outcome, gas, logs, output and block.
 */
package com.evrifen.mychain.baas.tool.restclient.model;

import com.alipay.mychain.sdk.domain.transaction.LogEntry;
import lombok.Data;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@Data
public class ReceiptDecoration {

    private long result = 1;

    private BigInteger gasUsed;

    /**
     * Starts as an empty list, so callers can append without a null check.
     */
    private List<LogEntry> logs = new ArrayList<>();

    private byte[] output;

    private BigInteger blockNumber;

}
