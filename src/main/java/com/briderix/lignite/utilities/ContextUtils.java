package com.briderix.lignite.utilities;

import android.content.Context;

import com.c.a.a.b;

public class ContextUtils {
    /**
     * Passes the context to b.a and returns its result unchanged.
     */
    public static boolean isSupported(Context context) {
        return b.a(context);
    }
}
