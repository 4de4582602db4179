package com.alipay.mychain.sdk.api.service;

/**
 * envelope服务接口
 */
public class EnvelopeService {
}
