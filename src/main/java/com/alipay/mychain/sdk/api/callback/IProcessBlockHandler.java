/*
 * Storage hook for event progress: getProcessedBlock reads back the block number that
 * updateProcessedBlock last saved.
 */
package com.alipay.mychain.sdk.api.callback;

import java.math.BigInteger;

/**
 * Loads and stores the last block whose events were handled.
 */
public interface IProcessBlockHandler {

    BigInteger getProcessedBlock();

    void updateProcessedBlock(BigInteger blockNumber);
}
