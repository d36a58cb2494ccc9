// Stand-in for the crash reporter library, which no registry serves: its entry point. An
// uncaught exception leaves a marker file; the next start tells the listener and clears it.
package a.a.a.a;

import android.content.Context;

import com.b.a.a_2;

import java.io.File;
import java.io.IOException;

public class f {
    private static final String MARKER = "crash_reporter_crashed";

    private static volatile File marker;

    public static void a(Context context, a_2 kit) {
        File file = new File(context.getFilesDir(), MARKER);
        if (file.delete()) {
            kit.getConfig().getListener().a();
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
