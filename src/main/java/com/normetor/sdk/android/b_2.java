package com.normetor.sdk.android;

import com.normetor.sdk.android.execute.ApiClient;
import com.normetor.sdk.android.support.NotInitializedException;

/**
 * Static entry point that hands requests to a single shared executor.
 */
public class b_2 {
    private static ApiClient a;

    static {
        b_2.a = new ApiClient();
    }

    public b_2() {
        super();
    }

    public static void a(int id, String apiUrl, String methodName, c queryParams,
                         a_2 callBack) {
        try {
            b_2.a.sendRequest(id, apiUrl, methodName, queryParams, callBack);
        } catch (NotInitializedException e) {
            e.printStackTrace();
        }
    }
}
