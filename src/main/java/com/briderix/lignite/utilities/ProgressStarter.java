/*
 * Builds a ProgressController on the splash bar over the shared BitmapLoader. It then loads the
 * bitmaps on a new background thread and, once they are loaded, has the startup activity schedule
 * the main launch on the UI thread.
 */
package com.briderix.lignite.utilities;

import android.widget.ProgressBar;

import com.briderix.lignite.images.BitmapLoader;
import com.briderix.lignite.startup.StartupActivity;
import com.briderix.lignite.utilities.progress.ProgressController;

/**
 * Reloads the previews on the splash, with its bar following the loader, then carries on to the
 * main screen.
 */
public class ProgressStarter {

    public static void show(ProgressBar progressBar, final StartupActivity activity) {
        final BitmapLoader loader = BitmapLoader.getInstance(activity);
        ProgressController controller = new ProgressController(progressBar, 100, 100, loader);
        controller.finish();
        controller.startLoading(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread is only reached after loadBitmaps returns, so scheduleMainLaunch
                // always runs after loading ends and on the main thread.
                loader.loadBitmaps(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.scheduleMainLaunch();
                    }
                });
            }
        }).start();
    }
}
