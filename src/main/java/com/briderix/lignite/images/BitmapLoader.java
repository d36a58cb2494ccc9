package com.briderix.lignite.images;

import android.content.Context;
import android.graphics.Bitmap;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.catalog.Watchface;
import com.briderix.lignite.utilities.progress.ProgressTracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds and keeps the grid preview of every face for the current watch, keyed by the face's name
 * key. Its progress is what the loading screens show.
 */
public class BitmapLoader implements ProgressTracker {
    private static BitmapLoader instance;

    private final Map<String, Bitmap> previews = new ConcurrentHashMap<>();
    private volatile int progress = 0;
    private volatile int total = -1;
    private volatile boolean done = false;

    public static synchronized BitmapLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * Round watches get the round list's thumbnails by round index, square watches every face's by
     * catalog index.
     */
    public void loadBitmaps(Context context) {
        WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(context);
        boolean round = AccountPrefs.getWatch().isChalk();
        int count = (int) getTotal(context);
        progress = 0;
        total = count;
        for (int i = 0; i < count; i++) {
            Watchface face;
            Bitmap preview;
            if (round) {
                face = catalog.getRoundFace(i);
                preview = BitmapHelper.buildRoundFaceThumbnail(context, i);
            } else {
                face = catalog.getAnyFace(i);
                preview = BitmapHelper.buildWatchFaceThumbnail(context, i);
            }
            previews.put(face.getNameKey(), preview);
            face.setPreviewBitmap(preview);
            progress = i + 1;
        }
    }

    /**
     * The kept preview for the key, or null while none is built.
     */
    public Bitmap loadPreview(Context context, int index, String key) {
        return previews.get(key);
    }

    /**
     * Once the full count has been handed out here, isDone answers true.
     */
    @Override
    public float getProgress() {
        int current = progress;
        if (total >= 0 && current >= total) {
            done = true;
        }
        return current;
    }

    /**
     * Starts a fresh count.
     */
    @Override
    public void finish() {
        progress = 0;
        total = -1;
        done = false;
    }

    @Override
    public float getTotal(Context context) {
        WatchFaceCatalog catalog = WatchFaceCatalog.getInstance(context);
        return AccountPrefs.getWatch().isChalk() ? catalog.roundFaceCount() : catalog.getFaceCount();
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
