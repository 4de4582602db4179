package com.evrifen.mychain.baas.tool.restclient.task;

/**
 * The timer manager RestClient registers its reliable event tasks with.
 */
public class TimerTaskManager extends com.alipay.mychain.sdk.task.TimerTaskManager {
}
