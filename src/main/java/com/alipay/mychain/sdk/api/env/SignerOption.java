package com.alipay.mychain.sdk.api.env;

/**
 * 签名选项
 */
public class SignerOption {
}
