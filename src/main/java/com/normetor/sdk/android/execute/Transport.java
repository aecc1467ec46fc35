package com.normetor.sdk.android.execute;

/**
 * 传输器对象，创建加密请求任务时作为所属对象传入
 * 
 */
public final class Transport {

}
