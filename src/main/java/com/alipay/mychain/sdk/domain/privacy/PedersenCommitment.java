/*
 * Holds a long that is set once in the constructor and returned unchanged by getPtr; the class
 * does nothing else with it.
 */
package com.alipay.mychain.sdk.domain.privacy;

/**
 * Pedersen承诺对象
 */
public class PedersenCommitment {

    /**
     * 承诺指针
     */
    private final long ptr;

    /**
     * 构造函数
     *
     * @param ptr
     */
    public PedersenCommitment(long ptr) {
        this.ptr = ptr;
    }

    /**
     * getPtr
     *
     * @return
     */
    public long getPtr() {
        return ptr;
    }
}
