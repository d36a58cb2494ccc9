package com.briderix.lignite.images;

import android.content.Context;

import com.briderix.lignite.general.AppModel;

/**
 * Builds the previews on the calling thread, so they exist before the grid is laid out.
 */
public class ImageLoader {

    public static void load(Context context) {
        BitmapLoader.getInstance(context).loadBitmaps(context);
        AppModel.getInstance().setImagesLoaded(true);
    }
}
