/*
 * Keeps the parameters in two parallel lists that each put overload grows together, so index i of
 * keys always pairs with index i of values; lookup by key takes the first matching entry.
 */
package com.normetor.sdk.android;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Ordered query parameters: keys and values at the same index; duplicate keys are kept.
 */
public class RequestParams {
    private ArrayList<String> keys;
    private ArrayList<String> values;

    public RequestParams() {
        this.keys = new ArrayList<String>();
        this.values = new ArrayList<String>();
    }

    private int indexOf(String key) {
        return this.keys.indexOf(key);
    }

    public int size() {
        return this.keys.size();
    }

    public String getKey(int index) {
        // An index outside 0 to size()-1 gives the empty string rather than throwing.
        String result = "";
        if ((index >= 0) && (index < this.keys.size())) {
            result = this.keys.get(index);
        }

        return result;
    }

    public String getValue(String key) {
        // A key never added gives null; with duplicate keys, indexOf finds the first, so a later
        // put under the same key is not seen here.
        String value = null;
        int index = this.indexOf(key);
        if ((index >= 0) && (index < this.keys.size())) {
            value = this.values.get(index);
        }

        return value;
    }

    public void put(String key, double v) {
        if (!TextUtils.isEmpty(key)) {
            this.keys.add(key);
            this.values.add(String.valueOf(v));
        }
    }

    public void put(String key, int v) {
        if (!TextUtils.isEmpty(key)) {
            this.keys.add(key);
            this.values.add(String.valueOf(v));
        }
    }

    public void put(String key, String value) {
        // Unlike the numeric overloads, this one also drops a null or empty value, so put("empty",
        // "") adds nothing.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            this.keys.add(key);
            this.values.add(value);
        }
    }
}
