/*
 * Session flags; SESSION_NONE is the only value defined here.
 */
package com.alipay.mychain.sdk.common;

/**
 * 会话标志
 */
public enum SessionFlag {

    SESSION_NONE

}
