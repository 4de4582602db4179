package com.alipay.mychain.sdk.api.env;

/**
 * zoro选项
 */
public class ZoroOption {
}
