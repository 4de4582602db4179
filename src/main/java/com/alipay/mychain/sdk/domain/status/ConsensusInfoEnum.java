package com.alipay.mychain.sdk.domain.status;

/**
 * 共识算法类型
 */
public enum ConsensusInfoEnum {
    /**
     * Honeybadger共识
     */
    CONSENSUS_INFO_TYPE_HONEYBADGER,
    /**
     * PBFT共识
     */
    CONSENSUS_INFO_TYPE_PBFT
}
