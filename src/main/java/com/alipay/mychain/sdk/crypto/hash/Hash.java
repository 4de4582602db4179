/*
 * Holds a fixed 32-byte hash value in its own array, which can be filled from bytes, from another
 * Hash or from a hex string; every length other than 32 is rejected. Equality and hashCode compare
 * the byte contents, while ordering and toString use the hex form produced by ByteUtils. The
 * no-argument constructor and ZERO give the all-zero value that isEmpty reports as empty.
 */
package com.alipay.mychain.sdk.crypto.hash;

import com.alipay.mychain.sdk.crypto.Type;
import com.alipay.mychain.sdk.errorcode.ErrorCode;
import com.alipay.mychain.sdk.exception.MychainSdkException;
import com.alipay.mychain.sdk.utils.ByteUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Hash type, a 32-byte value
 */
public class Hash implements Type<byte[]>, Serializable, Comparable<Hash> {
    /**
     * LENGTH is in bits; LENGTH_BYTE is 256 / 8 = 32.
     */
    public static final int LENGTH = 256;
    public static final int LENGTH_BYTE = LENGTH / 8;
    public static final Hash ZERO = new Hash();
    private static final long serialVersionUID = -3162581821891022131L;

    /**
     * hash数据
     */
    private byte[] data = new byte[LENGTH_BYTE];

    /**
     * 默认构造函数, 全部填充0
     */
    public Hash() {
        Arrays.fill(data, (byte) 0);
    }

    /**
     * 根据字节数组构建hash
     *
     * @param value 32字节数组
     */
    public Hash(byte[] value) {
        // Any failure here, including a null value, is rethrown as SDK_INVALID_PARAMETER with the
        // stack trace.
        try {
            if (value.length != LENGTH_BYTE) {
                throw new IllegalArgumentException(" hash length invalidate!");
            }
            // The bytes are copied, so later changes to the caller's array do not reach this hash.
            System.arraycopy(value, 0, data, 0, LENGTH_BYTE);
        } catch (Exception e) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * 根据hash构建hash
     *
     * @param from hash
     */
    public Hash(Hash from) {
        // Going through the byte constructor gives the new Hash its own copy of the source's
        // bytes.
        this(from.getValue());
    }

    /**
     * 根据16进制构造  hash;
     *
     * @param hexString 16进制表示
     */
    public Hash(String hexString) {
        try {
            // Errors from hex parsing are wrapped the same way as a wrong length.
            byte[] value = ByteUtils.hexStringToBytes(hexString);
            if (value.length != LENGTH_BYTE) {
                throw new IllegalArgumentException(" hash length invalidate!");
            }
            System.arraycopy(value, 0, data, 0, LENGTH_BYTE);
        } catch (Exception e) {
            throw new MychainSdkException(ErrorCode.SDK_INVALID_PARAMETER, ExceptionUtils.getStackTrace(e));
        }

    }

    public String hexStrValue() {
        return ByteUtils.toHexString(data);
    }

    @Override
    public byte[] getValue() {
        // Returns the internal array itself, so writes to it change this hash, its equality and
        // its hashCode.
        return data;
    }

    @Override
    public int compareTo(Hash another) {
        // Orders by comparing the two hex strings lexicographically, not by comparing bytes
        // directly.
        return hexStrValue().compareTo(another.hexStrValue());
    }

    /**
     * 比较函数, 比较hash
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Hash.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Hash hash = (Hash) o;
        return Arrays.equals(data, hash.data);
    }

    /**
     * 哈希值函数
     */
    @Override
    public int hashCode() {
        // Content-based, which keeps it consistent with equals.
        return Arrays.hashCode(data);
    }

    /**
     * 返回hash的16进制表示
     */
    @Override
    public String toString() {
        return hexStrValue();
    }

    /**
     * 返回hash的data部分本身的引用
     *
     * @return hash的data
     */
    public byte[] getData() {
        return data;
    }

    /**
     * 将value复制到hash的data部分
     *
     * @param value 设置hash的data
     */
    public void setData(byte[] value) {
        // Unlike the constructors, this throws IllegalArgumentException unwrapped. It copies into
        // the existing array, so references taken from getData see the new bytes.
        if (value.length != LENGTH_BYTE) {
            throw new IllegalArgumentException(" hash length invalidate!");
        }
        System.arraycopy(value, 0, data, 0, LENGTH_BYTE);
    }

    /**
     * 判断hash是否为空
     *
     * @return 如果为空,返回true,否则,返回false.
     */
    public boolean isEmpty() {
        // A value of 32 zero bytes, as in ZERO or a default-constructed Hash, counts as empty; a
        // fresh zero Hash is built for the comparison on each call.
        return getValue() == null || hexStrValue().isEmpty() || Arrays.equals(getValue(), new Hash().getValue());
    }

}
