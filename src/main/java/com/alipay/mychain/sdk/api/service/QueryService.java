package com.alipay.mychain.sdk.api.service;

/**
 * 查询服务接口
 */
public class QueryService {
}
