/*
 * Turns drawable resources into the watch images the app shows. Most builders decode the watch
 * body for the model in AccountPrefs, draw a face or logo onto it at a fixed offset scaled by
 * screen density, and shrink the result with BitmapScaler.scaleToFit into a box sized as a
 * fraction of the screen. Square faces are placed at 65 by 126 dp by composeWatchFace. Round faces
 * and the Chalk logo are placed at 75 by 155 dp by composeWithOffset. The other methods build
 * small UI pieces: a check-mark badge, sampled logos, dot selector tiles and a transparent bitmap.
 */
package com.briderix.lignite.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.Log;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.briderix.lignite.R;
import com.briderix.lignite.bitmap.scale.BitmapScaler;
import com.briderix.lignite.bitmap.scale.DrawableUtils;
import com.briderix.lignite.bitmap.scale.SampledBitmap;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.catalog.Watchface;
import com.briderix.lignite.debugging.DebugInfo;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.WatchModel;

public class BitmapHelper {

    /**
     * Returns a new bitmap with the size and config of watch, with watch drawn at the origin and
     * watchFace drawn over it; the canvas clips any part of the face past the watch's edges. With
     * recycle true both inputs are recycled after drawing, so callers must not use them again; the
     * builders below pass false.
     */
    public static Bitmap composeWatchFace(Context context, Bitmap watch, Bitmap watchFace, boolean recycle){
        Bitmap resultBitmap = Bitmap.createBitmap(watch.getWidth(), watch.getHeight(), watch.getConfig());

        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawBitmap(watch, new Matrix(), null);
        // The 65 by 126 dp offset becomes pixels by multiplying by the display density and stays a
        // float; at density 3 the face lands at (195, 378) px.
        canvas.drawBitmap(watchFace, 65 * context.getResources().getDisplayMetrics().density, 126 * context.getResources().getDisplayMetrics().density, null);

        if (recycle){
            watch.recycle();
            watchFace.recycle();
        }

        return resultBitmap;
    }

    /**
     * Works like composeWatchFace, but the caller gives the face's position in dp and
     * AppUtils.dpToPx converts it; round faces use 75 by 155.
     */
    public static Bitmap composeWithOffset(Context context, Bitmap watch, Bitmap watchface, int xOffSet, int yOffSet, boolean recycle){
        Bitmap resultBitmap = Bitmap.createBitmap(watch.getWidth(), watch.getHeight(), watch.getConfig());

        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawBitmap(watch, new Matrix(), null);
        canvas.drawBitmap(watchface, AppUtils.dpToPx(context, xOffSet), AppUtils.dpToPx(context, yOffSet), null);

        if (recycle){
            watch.recycle();
            watchface.recycle();
        }

        return resultBitmap;
    }

    public static Bitmap loadWatchFaceBitmap(Watchface watchface, Context context){
        Log.d("TAG", "Getting face image for: " + watchface.getNameKey());

        return BitmapFactory.decodeResource(context.getResources(), watchface.getIconResId(context));
    }

    public static Bitmap loadWatchBitmap(Context context){
        // The watch body follows whichever model AccountPrefs currently holds.
        WatchModel model = AccountPrefs.getWatch();
        int id = model.getDrawableId(context);

        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    /**
     * Builds the grid preview for the face at position in the catalog's general list: the face
     * over the watch at the square offset, fitted into a box 30% of the screen on each side. The
     * null checks only log, and composition still runs with whatever was decoded.
     */
    public static Bitmap buildWatchFaceThumbnail(Context context, int position){
        Watchface face = WatchFaceCatalog.getInstance(context).getAnyFace(position);

        Bitmap watch = loadWatchBitmap(context);
        Bitmap watchFace = loadWatchFaceBitmap(face, context);

        if (watch == null){
            DebugInfo.logMessage("WATCH IS NULL");
        } else if (watchFace == null){
            DebugInfo.logMessage("WATCH FACE IS NULL");
        }

        Bitmap composite = composeWatchFace(context, watch, watchFace, false);
        // On a 1080 by 1920 screen the box is 324 by 576. That box is taller than wide, so
        // scaleToFit fixes the width at 324 and derives the height from the composite's aspect
        // ratio.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.3F);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 30.0F / 100.0F);

        return BitmapScaler.scaleToFit(composite, width, height);
    }

    /**
     * Round counterpart of buildWatchFaceThumbnail: takes the face from the catalog's round list
     * and places it at 75 by 155 dp, in the same 30% box.
     */
    public static Bitmap buildRoundFaceThumbnail(Context context, int position){
        Watchface face = WatchFaceCatalog.getInstance(context).getRoundFace(position);
        Bitmap watch = loadWatchBitmap(context);
        Bitmap watchFace = loadWatchFaceBitmap(face, context);
        Bitmap composite = composeWithOffset(context, watch, watchFace, 75, 155, false);

        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.3F);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 30.0F / 100.0F);

        return BitmapScaler.scaleToFit(composite, width, height);
    }

    public static Bitmap loadWatchModelBitmap(WatchModel model, Context context){
        return BitmapFactory.decodeResource(context.getResources(), model.getDrawableId(context));
    }
    /**
     * Loads through SampledBitmap so the image ends up exactly 43% of the screen width wide, with
     * height in proportion; loadLigniteLogo does the same at 35%.
     */
    public static Bitmap loadPebbleImage(Context context) {
        SampledBitmap bitmap = BitmapScaler.loadScaled(context, R.drawable.pebble, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.43f));
        return bitmap.getBitmap();
    }

    public static Bitmap loadLigniteLogo(Context context){
        SampledBitmap bitmap = BitmapScaler.loadScaled(context, R.drawable.lignite_logo, (int) (context.getResources().getDisplayMetrics().widthPixels * 0.35F));

        return bitmap.getBitmap();
    }

    /**
     * Chooses the logo by platform. Chalk gets its round logo at the round offset; Basalt and all
     * other models use the square offset, with Basalt's own logo or else the Aplite one. The
     * result is fitted into a box 35% of the screen on each side.
     */
    public static Bitmap buildPlatformLogo(WatchModel model, Context context){
        Bitmap watch = loadWatchModelBitmap(model, context);
        Bitmap composite = null;

        if (model.isChalk()){
            composite = composeWithOffset(context, watch, BitmapFactory.decodeResource(context.getResources(), R.drawable.lignite_logo_chalk), 75, 155, false);
        } else if (model.isBasalt()){
            composite = composeWatchFace(context, watch, BitmapFactory.decodeResource(context.getResources(), R.drawable.lignite_logo_basalt), false);
        } else {
            composite = composeWatchFace(context, watch, BitmapFactory.decodeResource(context.getResources(), R.drawable.lignite_logo_aplite), false);
        }

        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.35F);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.35F);

        return BitmapScaler.scaleToFit(composite, width, height);
    }

    public static Bitmap loadCheckMark(Context context){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.check_mark);

        // For a 40 dp square box, scaleToFit fixes the width, so at density 3 the check mark is
        // 120 px wide and its height follows its aspect ratio.
        int scale = (int) (40 * context.getResources().getDisplayMetrics().density);

        return BitmapScaler.scaleToFit(bitmap, scale, scale);
    }

    /**
     * Returns one selector dot: a 10 dp square, red when position equals selected and grey
     * otherwise, shown in a RoundedImageView set to oval so the square renders as a circle.
     */
    public static RoundedImageView createSelectorTile(Context context, int position, int selected, int selectedSize){
        Bitmap color = Bitmap.createBitmap(AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 10), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(color);
        if (position == selected){
            canvas.drawColor(Color.parseColor("#FB181F"));
        } else {
            canvas.drawColor(Color.parseColor("#5C5C5C"));
        }

        RoundedImageView view = new RoundedImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setCornerRadius(AppUtils.dpToPx(context, 10));
        view.setOval(true);
        view.setTileModeX(Shader.TileMode.REPEAT);
        view.setTileModeY(Shader.TileMode.REPEAT);
        view.setImageDrawable(DrawableUtils.toDrawable(context, color));

        return view;
    }
    
    /**
     * Returns a new ARGB_8888 bitmap of the given size; drawing with PorterDuff CLEAR sets every
     * pixel to transparent.
     */
    public static Bitmap createBlankBitmap(Context context, int width, int height, int color){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        return bitmap;
    }
}
