/*
 * Loads sampled resources and resizes bitmaps into a bounding box. scaleToFit fixes the box width
 * when the box is not wider than tall, and otherwise fixes the box height; the other side follows
 * the bitmap's aspect ratio, and a non-positive bound returns the bitmap unchanged.
 */
package com.briderix.lignite.bitmap.scale;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapScaler {

    public static SampledBitmap loadScaled(Context context, int resId, int reqWidth){
        return new SampledBitmap(context.getResources(), resId, reqWidth);
    }

    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // Example: for a 600 by 300 box and a 100 by 200 bitmap (ratio 0.5), the height stays
            // 300 and the width becomes 150.
            if (ratioMax > 1) {
                finalWidth = (int) (maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) (maxWidth / ratioBitmap);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            return bitmap;
        } else {
            return bitmap;
        }
    }

}
