/*
 * Writes a given throwable to the Android error log with a fixed message.
 */
package com.briderix.lignite.catalog;

import android.util.Log;

public class ErrorReporter {

    public static void logThrowable(Throwable throwable) {
        Log.e("ErrorReporter", "Catalog read failed", throwable);
    }

}
