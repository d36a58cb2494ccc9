/*
 * Wraps a Bitmap in a BitmapDrawable tied to the context's resources, so the drawable uses the
 * display density.
 */
package com.briderix.lignite.bitmap.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static Drawable toDrawable(Context context, Bitmap bitmap){
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
