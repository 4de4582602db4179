/*
 * Commitment kinds, each with an int value; the only kind, COMMITMENT_INPUT, has value 0.
 */
package com.alipay.mychain.sdk.domain.privacy;

/**
 * 承诺类型
 */
public enum CommitmentType {
    /**
     * 输入承诺
     */
    COMMITMENT_INPUT(0);

    /**
     * 传给本地库的类型值
     */
    private final int value;

    CommitmentType(int value) {
        this.value = value;
    }

    /**
     * getValue
     *
     * @return
     */
    public int getValue() {
        return value;
    }
}
