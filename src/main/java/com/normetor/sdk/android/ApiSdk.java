/*
 * Static entry point that hands each request to one ApiClient created when the class loads. A
 * NotInitializedException from sendRequest is printed and swallowed, so request never throws it to
 * the caller.
 */
package com.normetor.sdk.android;

import com.normetor.sdk.android.execute.ApiClient;
import com.normetor.sdk.android.support.NotInitializedException;

public class ApiSdk {
    private static ApiClient client;

    static {
        ApiSdk.client = new ApiClient();
    }

    public static void request(int id, String apiUrl, String methodName, RequestParams queryParams,
                               ResultCallback callBack) {
        try {
            ApiSdk.client.sendRequest(id, apiUrl, methodName, queryParams, callBack);
        } catch (NotInitializedException e) {
            e.printStackTrace();
        }
    }
}
