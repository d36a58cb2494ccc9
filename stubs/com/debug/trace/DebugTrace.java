// Stand-in for the debug tracing library, which no registry serves.
package com.debug.trace;

import android.util.Log;

public class DebugTrace {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
