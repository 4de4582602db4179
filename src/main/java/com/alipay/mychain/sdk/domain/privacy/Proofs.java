package com.alipay.mychain.sdk.domain.privacy;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 零知识证明对象
 */
public class Proofs {

    /**
     * proofs指针
     */
    private long ptr = 0;

    /**
     * 被验证承诺类型
     */
    private CommitmentType type = CommitmentType.COMMITMENT_INPUT;

    /**
     * 构造函数
     */
    public Proofs() {
        // Allocates a new native object and stores its handle. This instance then owns it, and
        // destory() is the only place in this class that releases it.
        ptr = nativeNewInstance();
    }

    /**
     * 构造函数
     * 
     * @param ptr
     */
    public Proofs(long ptr) {
        // Wraps an existing handle without allocating anything. Calling destory() on this wrapper
        // frees that same handle, so only one owner should release it. Zero means no native
        // object.
        this.ptr = ptr;
    }

    /**
     * 构造proofs
     * 
     * @param proofs
     * @param txHash
     * @return
     */
    public static Proofs createProofs(byte[] proofs, String txHash) {
        // The handle returned for this txHash is wrapped without a copy. destroyProofs takes the
        // same txHash key.
        return new Proofs(nativeCreateProofs(proofs, txHash));
    }

    /**
     * 构造proofs
     * 
     * @param proofs
     * @param txHash
     * @return
     */
    public static native long nativeCreateProofs(byte[] proofs, String txHash);

    /**
     * 释放proofs
     * 
     * @param txHash
     */
    public static native void destroyProofs(String txHash);

    /**
     * verify_commitment_form_byte
     * 
     * @param txHash
     * @param commitmentType
     * @param commitmentIdx
     * @param pubkey
     * @param valueEnc
     * @return
     */
    public static boolean verifyCommitment(String txHash,
                                           CommitmentType commitmentType,
                                           int commitmentIdx,
                                           byte[] pubkey,
                                           byte[] valueEnc) {
        // The static checks find proofs by txHash, not by an instance handle. A null
        // commitmentType throws NullPointerException here, before native code is reached.
        return verifyCommitment(txHash, commitmentType.getValue(), commitmentIdx, pubkey, valueEnc);
    }

    /**
     * verify_commitment_form_byte
     * 
     * @param txHash
     * @param commitmentType
     * @param commitmentIdx
     * @param pubkey
     * @param valueEnc
     * @return
     */
    private static native boolean verifyCommitment(String txHash,
                                                   int commitmentType,
                                                   int commitmentIdx,
                                                   byte[] pubkey,
                                                   byte[] valueEnc);

    /**
     * verify_range_proof_from_byte
     * 
     * @param txHash
     * @param psi0PubKeyIdx
     * @param minValue
     * @return
     */
    public static boolean verifyRange(String txHash, int psi0PubKeyIdx, long minValue) {
        return nativeVerifyRange(txHash, psi0PubKeyIdx, minValue);
    }

    /**
     * verify_range_proof_from_byte
     * 
     * @param txHash
     * @param psi0PubKeyIdx
     * @param minValue
     * @return
     */
    private static native boolean nativeVerifyRange(String txHash, int psi0PubKeyIdx, long minValue);

    /**
     * verify_balance
     * 
     * @param txHash
     * @param index
     * @return
     */
    public static boolean verifyBalance(String txHash, int index) {
        return nativeVerifyBalance(txHash, index);
    }

    /**
     * verify_balance
     * 
     * @param txHash
     * @param index
     * @return
     */
    private static native boolean nativeVerifyBalance(String txHash, int index);

    /**
     * 取消预校验任务
     * 
     * @param txHash
     */
    public static void cancelPreVerify(String txHash) {
        nativeCancelPreVerify(txHash);
    }

    /**
     * 取消预校验任务
     * 
     * @param txHash
     */
    public static native void nativeCancelPreVerify(String txHash);

    /**
     * 获取proofs
     * 
     * @param txHash
     * @return
     */
    private static Proofs getProofs(String txHash) {
        return new Proofs(nativeGetProofs(txHash));
    }

    /**
     * 获取proofs
     * 
     * @param txHash
     * @return
     */
    private static native long nativeGetProofs(String txHash);

    /**
     * 释放本地对象
     */
    public void destory() {
        // Setting the handle back to zero makes a second call do nothing, so this object never
        // frees the same native memory twice.
        if (ptr != 0) {
            // 释放本地内存
            destoryInstance(ptr);
            ptr = 0;
        }
    }

    /**
     * nativeNewInstance
     * 
     * @return
     */
    private native long nativeNewInstance();

    /**
     * destoryInstance
     * 
     * @param proptr
     * @return
     */
    private native long destoryInstance(long proptr);

    /**
     * 添加承诺数据
     * 
     * @param commitment
     * @return
     */
    public boolean addCommitment(PedersenCommitment commitment) {
        // Only the commitment's handle is passed to native code, so the object it points to must
        // still exist when this call runs.
        return nativeAddCommitment(commitment.getPtr());
    }

    /**
     * 添加承诺数据
     * 
     * @param commitmentPtr
     * @return
     */
    private native boolean nativeAddCommitment(long commitmentPtr);

    /**
     * 设置blind参数
     * 
     * @param blindDelta
     */
    public void setBlindDelta(byte[] blindDelta) {
        nativeSetBlindDelta(blindDelta);
    }

    /**
     * nativeSetBlindDelta
     * 
     * @param blindDelta
     */
    public native void nativeSetBlindDelta(byte[] blindDelta);

    /**
     * 添加范围证明
     * 
     * @param commitmentIndex
     * @param minValue
     * @param blindDelta
     * @param commitmentIndexSet
     * @return
     */
    public boolean addRangeProof(List<Long> commitmentIndex, long minValue,
                                 List<byte[]> blindDelta,
                                 List<Integer> commitmentIndexSet) {
        // 类型转化
        byte[][] blind = new byte[blindDelta.size()][];
        // Only references are copied. The inner byte arrays are still the caller's, so native code
        // sees them exactly as they are at the call. An empty list gives a zero-length array.
        for (int i = 0; i < blindDelta.size(); i++) {
            blind[i] = blindDelta.get(i);
        }
        // The boxed lists become primitive arrays, so [3L, 5L] becomes long[]{3, 5}. A null
        // element makes toPrimitive throw NullPointerException, and a null list fails earlier at
        // size().
        return nativeAddRangeProof(ArrayUtils.toPrimitive(commitmentIndex
                                   .toArray(new Long[commitmentIndex.size()])),
            minValue, blind,
            ArrayUtils
                .toPrimitive(commitmentIndexSet.toArray(new Integer[commitmentIndexSet.size()])));
    }

    /**
     * nativeAddRangeProof
     * 
     * @param commitmentIndex
     * @param minValue
     * @param blindDelta
     * @param commitmentIndexSet
     * @return
     */
    private native boolean nativeAddRangeProof(long[] commitmentIndex, long minValue,
                                               byte[][] blindDelta, int[] commitmentIndexSet);

    /**
     * 添加范围证明
     * 
     * @param commitmentIndex
     * @param minValue
     * @param blindDelta
     * @param commitmentIndexSet
     * @return
     */
    public boolean addRangeProof(List<Long> commitmentIndex, List<Long> minValue,
                                 List<byte[]> blindDelta,
                                 List<Integer> commitmentIndexSet) {
        // 类型转化
        byte[][] blind = new byte[blindDelta.size()][];
        for (int i = 0; i < blindDelta.size(); i++) {
            blind[i] = blindDelta.get(i);
        }
        // This does the same conversion as the single-minValue overload, but with one minimum per
        // entry. The long[] argument picks the per-entry native overload.
        return nativeAddRangeProof(ArrayUtils.toPrimitive(commitmentIndex.toArray(new Long[commitmentIndex
            .size()])), ArrayUtils.toPrimitive(minValue.toArray(new Long[minValue.size()])),
            blind, ArrayUtils.toPrimitive(commitmentIndexSet
                .toArray(new Integer[commitmentIndexSet.size()])));
    }

    /**
     * nativeAddRangeProof
     * 
     * @param commitmentIndex
     * @param minValue
     * @param blindDelta
     * @param commitmentIndexSet
     * @return
     */
    public native boolean nativeAddRangeProof(long[] commitmentIndex, long[] minValue,
                                              byte[][] blindDelta, int[] commitmentIndexSet);

    /**
     * 校验承诺
     * 
     * @param commitmentType
     * @param commitmentIndex
     * @param pubkey
     * @param valueEnc
     * @return
     */
    public boolean verifyCommitment(CommitmentType commitmentType, int commitmentIndex,
                                    byte[] pubkey,
                                    byte[] valueEnc) {
        // This check runs against this object's own native state, not against proofs looked up by
        // txHash.
        return nativeVerifyCommitment(commitmentType.getValue(), commitmentIndex, pubkey, valueEnc);
    }

    /**
     * nativeVerifyCommitment
     * 
     * @param commitmentType
     * @param commitmentIndex
     * @param pubkey
     * @param valueEnc
     * @return
     */
    public native boolean nativeVerifyCommitment(int commitmentType, int commitmentIndex,
                                                 byte[] pubkey,
                                                 byte[] valueEnc);

    /**
     * 校验余额
     * 
     * @return
     */
    public boolean verifyBalance() {
        return nativeVerifyBalance();
    }

    /**
     * nativeVerifyBalance
     * 
     * @return
     */
    public native boolean nativeVerifyBalance();

    /**
     * 校验范围证明
     * 
     * @param psi0PubKeyIdx
     * @param minValue
     * @return
     */
    public boolean verifyRange(int psi0PubKeyIdx, long minValue) {
        return nativeVerifyRange(psi0PubKeyIdx, minValue);
    }

    /**
     * nativeVerifyRange
     * 
     * @param psi0PubKeyIdx
     * @param minValue
     * @return
     */
    public native boolean nativeVerifyRange(int psi0PubKeyIdx, long minValue);

    /**
     * 校验范围证明
     * 
     * @param psi0PubKeyIdx
     * @param minValue
     * @return
     */
    public boolean verifyRange(int psi0PubKeyIdx, List<Long> minValue) {
        // Passing long[] instead of long picks the per-entry native overload, so [0L, 10L] is sent
        // as long[]{0, 10}. A null element throws NullPointerException.
        return nativeVerifyRange(psi0PubKeyIdx,
            ArrayUtils.toPrimitive(minValue.toArray(new Long[minValue.size()])));
    }

    /**
     * 校验范围证明
     * 
     * @param psi0PubKeyIdx
     * @param minValue
     * @return
     */
    public native boolean nativeVerifyRange(int psi0PubKeyIdx, long[] minValue);

    /**
     * 序列化为proofs
     * 
     * @param proofs
     * @return
     */
    public boolean formBytes(byte[] proofs) {
        return nativeFormBytes(proofs);
    }

    /**
     * 序列化为proofs
     * 
     * @param proofs
     * @return
     */
    public native boolean nativeFormBytes(byte[] proofs);

    /**
     * 序列化为字节
     */
    public final byte[] toBytes() {
        // This method is final, so subclasses cannot change how the native state is turned into
        // bytes.
        return nativeToBytes();
    }

    /**
     * 序列化为字节
     */
    private native byte[] nativeToBytes();

    /**
     * getPtr
     * 
     * @return
     */
    public long getPtr() {
        return ptr;
    }
}
