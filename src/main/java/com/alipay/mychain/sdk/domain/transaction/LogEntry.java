/*
 * Holds one transaction log entry: the target identity, its topic strings (an empty list rather
 * than null at first) and the raw log bytes. Lombok @Data generates the accessors.
 */
package com.alipay.mychain.sdk.domain.transaction;

import com.alipay.mychain.sdk.domain.account.Identity;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易日志
 */
@Data
public class LogEntry {

    private Identity to;

    private List<String> topics = new ArrayList<>();

    private byte[] logData;
}
