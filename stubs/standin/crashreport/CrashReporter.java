// Stand-in for the crash reporter library, which no registry serves: its entry point. An
// uncaught exception leaves a marker file; the next start tells the listener and clears it.
package standin.crashreport;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class CrashReporter {
    private static final String MARKER = "crash_reporter_crashed";

    private static volatile File marker;

    public static void start(Context context, CrashReportKit kit) {
        File file = new File(context.getFilesDir(), MARKER);
        if (file.delete()) {
            kit.getConfig().getListener().onCrashedLastRun();
        }

        // One handler per process; a later start only moves the marker.
        boolean installed = marker != null;
        marker = file;
        if (installed) {
            return;
        }
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                marker.getParentFile().mkdirs();
                marker.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
