/*
 * Holds request timing and receipt-query settings, all set by the constructor: a 30,000 ms
 * receipt-query timeout, a 60,000 ms send timeout, a 500 ms query interval, and receipt querying
 * on. The fields are boxed, so setters can store null.
 */
package com.alipay.mychain.sdk.api.env;

/**
 * request相关配置
 */
public class RequestOption {
    // 查询交易回执超时时间
    private Integer queryReceiptTimeoutMs;
    // 发送请求超时时间
    private Integer sendRequestTimeoutMs;
    // 查询交易回执间隔时间
    private Integer queryReceiptIntervalMs;
    // 是否需要查询交易回执
    private Boolean enableQueryTxReceipt;

    /**
     * ClientEnv's constructor creates one of these, so every env starts with these values unless
     * setRequestOption replaces the object.
     */
    public RequestOption() {
        this.queryReceiptTimeoutMs = 30 * 1000;
        this.sendRequestTimeoutMs = 60 * 1000;
        this.queryReceiptIntervalMs = 500;
        this.enableQueryTxReceipt = true;
    }


    public Integer getSendRequestTimeoutMs() {
        return sendRequestTimeoutMs;
    }

    public void setSendRequestTimeoutMs(Integer sendRequestTimeoutMs) {
        this.sendRequestTimeoutMs = sendRequestTimeoutMs;
    }

    public Integer getQueryReceiptTimeoutMs() {
        return queryReceiptTimeoutMs;
    }

    public void setQueryReceiptTimeoutMs(Integer queryReceiptTimeoutMs) {
        this.queryReceiptTimeoutMs = queryReceiptTimeoutMs;
    }

    public Integer getQueryReceiptIntervalMs() {
        return queryReceiptIntervalMs;
    }

    public void setQueryReceiptIntervalMs(Integer queryReceiptIntervalMs) {
        this.queryReceiptIntervalMs = queryReceiptIntervalMs;
    }

    public Boolean getEnableQueryTxReceipt() {
        return enableQueryTxReceipt;
    }

    public void setEnableQueryTxReceipt(Boolean enableQueryTxReceipt) {
        this.enableQueryTxReceipt = enableQueryTxReceipt;
    }
}
