// Stand-in for the crash reporter library, which no registry serves: its kit and its log calls.
package com.b.a;

import android.util.Log;

import com.b.a.c.h;

public class a_2 {
    private static final String TAG = "CrashReporter";

    private final h config;

    a_2(h config) {
        this.config = config;
    }

    public h getConfig() {
        return config;
    }

    public static void a(String message) {
        Log.d(TAG, message);
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
