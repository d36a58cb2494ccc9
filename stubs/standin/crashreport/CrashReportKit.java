// Stand-in for the crash reporter library, which no registry serves: its kit and its log calls.
package standin.crashreport;

import android.util.Log;

public class CrashReportKit {
    private static final String TAG = "CrashReporter";

    private final CrashReportConfig config;

    CrashReportKit(CrashReportConfig config) {
        this.config = config;
    }

    public CrashReportConfig getConfig() {
        return config;
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
