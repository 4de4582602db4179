package com.alipay.mychain.sdk.api.service;

/**
 * 管理服务接口
 */
public class AdminService {
}
