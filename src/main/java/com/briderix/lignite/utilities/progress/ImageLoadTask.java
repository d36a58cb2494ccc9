/*
 * Loads all bitmaps through the BitmapLoader singleton on a background thread. Afterwards, on the
 * UI thread, it marks images as loaded in AppModel and sets both the activity's loadingDone flag
 * and the static ImageLoadingScreenActivity.loaded flag.
 */
package com.briderix.lignite.utilities.progress;

import android.os.AsyncTask;

import com.briderix.lignite.general.AppModel;
import com.briderix.lignite.images.BitmapLoader;

class ImageLoadTask extends AsyncTask<Void, Void, Void> {
    final ImageLoadingScreenActivity activity;

    ImageLoadTask(ImageLoadingScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadImages(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoaded(result);
    }

    /**
     * Called from onPostExecute, so it runs on the UI thread; result is always null.
     */
    protected void onLoaded(Void result) {
        super.onPostExecute(result);
        AppModel.getInstance().setImagesLoaded(true);
        activity.loadingDone = true;
        ImageLoadingScreenActivity.loaded = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Void loadImages(Void... params) {
        BitmapLoader.getInstance(activity).loadBitmaps(activity);
        return null;
    }
}
