package com.alipay.mychain.sdk.api.service;

/**
 * 钱包服务接口
 */
public class AccountService {
}
