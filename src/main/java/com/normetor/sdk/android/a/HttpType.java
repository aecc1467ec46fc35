package com.normetor.sdk.android.a;

/**
 * The HTTP method of a request made through HttpUtil.
 */
public enum HttpType {
    /**
     * get appends the value to the url; post sends it as the body.
     */
    get,
    post
}
