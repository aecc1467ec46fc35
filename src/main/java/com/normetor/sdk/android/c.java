package com.normetor.sdk.android;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Ordered query parameters: keys in a, values in b at the same index; duplicate keys are kept.
 */
public class c {
    private ArrayList a;
    private ArrayList b;

    public c() {
        super();
        this.a = new ArrayList();
        this.b = new ArrayList();
    }

    private int b(String key) {
        // With duplicates, the first matching key's value wins.
        int index = this.a.contains(key) ? this.a.indexOf(key) : -1;
        return index;
    }

    public int a() {
        return this.a.size();
    }

    public String a(int index) {
        // Out of range indexes return "" rather than throwing.
        String result = "";
        if ((index >= 0) && (index < this.a.size())) {
            result = (String) this.a.get(index);
        }

        return result;
    }

    public String a(String key) {
        String value = null;
        int index = this.b(key);
        if ((index >= 0) && (index < this.a.size())) {
            value = (String) this.b.get(index);
        }

        return value;
    }

    public void a(String key, double v) {
        if (!TextUtils.isEmpty(key)) {
            this.a.add(key);
            this.b.add(String.valueOf(v));
        }
    }

    public void a(String key, int v) {
        if (!TextUtils.isEmpty(key)) {
            this.a.add(key);
            this.b.add(String.valueOf(v));
        }
    }

    public void a(String key, String value) {
        // Pairs with an empty key or value are silently skipped, so optional fields can be passed
        // without checks.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            this.a.add(key);
            this.b.add(value);
        }
    }
}
