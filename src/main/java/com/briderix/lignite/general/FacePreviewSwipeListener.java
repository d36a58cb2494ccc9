/*
 * Pages through the preview images of one face while the watch model stays fixed. A left swipe
 * steps pageIndex up and a right swipe steps it down. Each swipe then picks the basalt or aplite
 * image list for the model at the wrapped position and wraps pageIndex into that list. It draws
 * the image onto the model's bitmap and shows the composite and the bare image in the activity's
 * two switchers.
 */
package com.briderix.lignite.general;

import android.content.Context;
import android.graphics.Bitmap;

import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.bitmap.scale.DrawableUtils;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.SwipeListener;
import com.briderix.lignite.utilities.WatchModel;

class FacePreviewSwipeListener extends SwipeListener {
	final PreviewBuilderActivity activity;

	FacePreviewSwipeListener(PreviewBuilderActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft() {
		activity.pageIndex++;
		WatchModel watch = WatchModel.fromIndex(AppUtils.wrapIndex(activity.position, 16));
		Bitmap previewBitmap;
		if (watch.isBasalt()) {
			// Wrapping keeps the page in range both ways: with 3 images, pageIndex 3 shows image 0
			// and pageIndex -1 shows image 2.
			previewBitmap = (Bitmap) activity.basaltBitmaps.get(AppUtils.wrapIndex(activity.pageIndex, activity.basaltBitmaps.size()));
		} else {
			previewBitmap = (Bitmap) activity.apliteBitmaps.get(AppUtils.wrapIndex(activity.pageIndex, activity.apliteBitmaps.size()));
		}
		Bitmap watchBitmap = BitmapHelper.loadWatchModelBitmap(watch, activity);
		Bitmap composite = BitmapHelper.composeWatchFace(activity, watchBitmap, previewBitmap, false);
		activity.imageSwitcher.setImageDrawable(DrawableUtils.toDrawable(activity, composite));
		activity.watchFaceSwitcher.setImageDrawable(DrawableUtils.toDrawable(activity, previewBitmap));
	}

	@Override
	public void onSwipeRight() {
		WatchModel watch = WatchModel.fromIndex(AppUtils.wrapIndex(activity.position, 16));
		// Reading the model before the decrement changes nothing, since only pageIndex moves in
		// this listener and position stays put.
		activity.pageIndex--;
		Bitmap previewBitmap;
		if (watch.isBasalt()) {
			previewBitmap = (Bitmap) activity.basaltBitmaps.get(AppUtils.wrapIndex(activity.pageIndex, activity.basaltBitmaps.size()));
		} else {
			previewBitmap = (Bitmap) activity.apliteBitmaps.get(AppUtils.wrapIndex(activity.pageIndex, activity.apliteBitmaps.size()));
		}
		Bitmap watchBitmap = BitmapHelper.loadWatchModelBitmap(watch, activity);
		Bitmap composite = BitmapHelper.composeWatchFace(activity, watchBitmap, previewBitmap, false);
		activity.imageSwitcher.setImageDrawable(DrawableUtils.toDrawable(activity, composite));
		activity.watchFaceSwitcher.setImageDrawable(DrawableUtils.toDrawable(activity, previewBitmap));
	}
}
