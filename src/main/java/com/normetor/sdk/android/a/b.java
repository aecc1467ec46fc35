package com.normetor.sdk.android.a;

/**
 * The order is relied on: a.a switches on ordinal 0 for GET and 1 for POST.
 */
public enum b {
    get,
    post
}
