/*
 * A loading screen that shows BitmapLoader's progress and starts an ImageLoadTask, which sets the
 * static loaded flag when the bitmaps are in.
 */
package com.briderix.lignite.utilities.progress;

import android.os.Bundle;

import com.briderix.lignite.images.BitmapLoader;

public class ImageLoadingScreenActivity extends LoadingScreenActivity {
    public static boolean loaded = false;
    private BitmapLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loader = BitmapLoader.getInstance(this);

        // This must follow super.onCreate, which sets the layout that holds the progress bar.
        showProgress(loader);
        new ImageLoadTask(this).execute(null, null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
