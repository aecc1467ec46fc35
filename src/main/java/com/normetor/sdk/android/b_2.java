package com.normetor.sdk.android;

import com.normetor.sdk.android.execute.a;

/**
 * Static entry point that hands requests to a single shared executor.
 */
public class b_2 {
    private static a a;

    static {
        b_2.a = new a();
    }

    public b_2() {
        super();
    }

    public static void a(int id, String apiUrl, String methodName, c queryParams,
                         a_2 callBack) {
        try {
            b_2.a.a(id, apiUrl, methodName, queryParams, callBack);
        } catch (com.normetor.sdk.android.b.a e) {
            e.printStackTrace();
        }
    }
}
