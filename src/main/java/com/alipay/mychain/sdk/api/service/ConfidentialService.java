package com.alipay.mychain.sdk.api.service;

/**
 * 隐私交易服务接口
 */
public class ConfidentialService {
}
