package com.briderix.lignite.utilities;

import android.content.Context;

import com.getpebble.android.kit.PebbleKit;

public class ContextUtils {
    /**
     * Passes the context to PebbleKit.isWatchConnected and returns its result unchanged.
     */
    public static boolean isWatchConnected(Context context) {
        return PebbleKit.isWatchConnected(context);
    }
}
