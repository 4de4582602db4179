/*
 * Message encoding types; RLP is the only one defined.
 */
package com.alipay.mychain.sdk.common;

/**
 * 消息编码类型
 */
public enum CodecType {

    RLP

}
