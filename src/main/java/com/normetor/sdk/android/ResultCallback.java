package com.normetor.sdk.android;

/**
 * Result callback for requests sent through ApiSdk.
 */
public interface ResultCallback {
    //ResultCallback 请求执行完成后执行的回调函数接口，返回请求结果。

    void onResult(int errorCode, String reason, String result);
}
