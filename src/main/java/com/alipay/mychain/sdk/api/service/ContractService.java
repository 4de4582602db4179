package com.alipay.mychain.sdk.api.service;

/**
 * 合约服务接口
 */
public class ContractService {
}
