package com.normetor.sdk.android;

/**
 * Result callback for requests sent through b_2.
 */
public interface a_2 {
    //a_2 请求执行完成后执行的回调函数接口，返回请求结果。

    void a(int errorCode, String reason, String result);
}
