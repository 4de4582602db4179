package com.alipay.mychain.sdk.api.service;

/**
 * spv服务接口
 */
public class SpvService {
}
