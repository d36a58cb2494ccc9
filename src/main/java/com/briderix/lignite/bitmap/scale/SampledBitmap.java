/*
 * Loads a drawable resource at a given width in three ordered steps. It reads only the image
 * bounds, then decodes with a power-of-two inSampleSize that keeps the decoded width at least the
 * requested width, then resamples to exactly reqWidth with the height in proportion. Each step
 * reads or replaces the single bitmap field, so the constructor's order is required.
 */
package com.briderix.lignite.bitmap.scale;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class SampledBitmap {

    private Bitmap bitmap;

    protected SampledBitmap(Resources res, int resId, int reqWidth){
        SampleSize size = readSampling(res, resId, reqWidth);
        decodeSampled(res, resId, size);
        scaleToWidth(reqWidth);
    }

    public Bitmap getBitmap() { return bitmap; }

    private void scaleToWidth(int reqWidth){
        int realWidth = bitmap.getWidth();
        int realHeight = bitmap.getHeight();

        float ratio = bitmap.getWidth() / (float) reqWidth;
        int requiredHeight = (int) (realHeight / ratio );
        float heightRatio = requiredHeight / (float) realHeight;


        Matrix matrix = new Matrix();
        matrix.postScale((float) reqWidth / realWidth, heightRatio);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, realWidth, realHeight, matrix, true);
    }

    private void decodeSampled(Resources res, int resId, SampleSize size){
        Matrix matrix = new Matrix();
        matrix.postScale(size.scale, size.scale);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = size.sampleSize;

        bitmap = BitmapFactory.decodeResource(res, resId, options);
    }

    private SampleSize readSampling(Resources res, int resId, int reqWidth){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return computeSampling(options.outWidth, options.outHeight, reqWidth);
    }
    
    /**
     * Example: a 1000 by 800 image at reqWidth 300 gives scale 3 by integer division and reqHeight
     * 266. One halving passes (500 ≥ 300, 400 ≥ 266) and the next fails, so sampleSize is 2, and
     * scaleToWidth maps the 500 by 400 decode to 300 by 240.
     */
    private SampleSize computeSampling(int width, int height, int reqWidth){
        SampleSize output = new SampleSize();
        output.scale = width / reqWidth;
        output.sampleSize = 1;
        int reqHeight = (int) (height / output.scale);

        while(width / 2 >= reqWidth && height / 2 >= reqHeight){
            width /= 2;
            height /= 2;
            output.sampleSize *= 2;
        }

        return output;
    }

}
