package com.alipay.mychain.sdk.task;

/**
 * 定时任务类型
 */
public enum TaskType {

    /**
     * Runs every interval until it is unregistered.
     */
    ALWAYS

}
