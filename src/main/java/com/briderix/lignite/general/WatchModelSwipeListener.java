/*
 * Steps through watch models while the chosen face stays the same. Each swipe moves position and
 * imageIndex together by one and wraps position into 0..15 to pick the model. It then picks the
 * matching basalt or aplite image at the wrapped imageIndex and redraws both switchers. The
 * activity's main button is enabled only while the wrapped position differs from initialPosition.
 */
package com.briderix.lignite.general;

import android.content.Context;
import android.graphics.Bitmap;

import com.briderix.lignite.bitmap.BitmapHelper;
import com.briderix.lignite.bitmap.scale.DrawableUtils;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.SwipeListener;
import com.briderix.lignite.utilities.WatchModel;

class WatchModelSwipeListener extends SwipeListener {
	final PreviewBuilderActivity activity;

	WatchModelSwipeListener(PreviewBuilderActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSwipeLeft() {
		// imageIndex is a separate field from the pageIndex that the face swipe listener moves, so
		// the two listeners keep separate image counters.
		activity.imageIndex++;
		activity.position++;
		WatchModel watch = WatchModel.fromIndex(AppUtils.wrapIndex(activity.position, 16));
		Bitmap watchBitmap = BitmapHelper.loadWatchModelBitmap(watch, activity);
		Bitmap previewBitmap;
		if (watch.isBasalt()) {
			previewBitmap = (Bitmap) activity.basaltBitmaps.get(AppUtils.wrapIndex(activity.imageIndex, activity.basaltBitmaps.size()));
		} else {
			previewBitmap = (Bitmap) activity.apliteBitmaps.get(AppUtils.wrapIndex(activity.imageIndex, activity.apliteBitmaps.size()));
		}

		// Example: with initialPosition 2, a right swipe from position 3 gives 2 and disables the
		// button; sixteen left swipes from 2 reach 18, which wraps to 2 and disables it again.
		if (AppUtils.wrapIndex(activity.position, 16) == activity.initialPosition) {
			activity.mainButton.setEnabled(false);
		} else {
			activity.mainButton.setEnabled(true);
		}
		activity.watchFaceSwitcher.setImageDrawable(DrawableUtils.toDrawable(activity, previewBitmap));
		Bitmap composite = BitmapHelper.composeWatchFace(activity, watchBitmap, previewBitmap, false);
		activity.imageSwitcher.setImageDrawable(DrawableUtils.toDrawable(activity, composite));
	}

	@Override
	public void onSwipeRight() {
		// Going below zero is allowed; wrapIndex turns position -1 into model index 15.
		activity.imageIndex--;
		activity.position--;
		WatchModel watch = WatchModel.fromIndex(AppUtils.wrapIndex(activity.position, 16));
		Bitmap watchBitmap = BitmapHelper.loadWatchModelBitmap(watch, activity);
		Bitmap previewBitmap;
		if (watch.isBasalt()) {
			previewBitmap = (Bitmap) activity.basaltBitmaps.get(AppUtils.wrapIndex(activity.imageIndex, activity.basaltBitmaps.size()));
		} else {
			previewBitmap = (Bitmap) activity.apliteBitmaps.get(AppUtils.wrapIndex(activity.imageIndex, activity.apliteBitmaps.size()));
		}

		if (AppUtils.wrapIndex(activity.position, 16) == activity.initialPosition) {
			activity.mainButton.setEnabled(false);
		} else {
			activity.mainButton.setEnabled(true);
		}
		activity.watchFaceSwitcher.setImageDrawable(DrawableUtils.toDrawable(activity, previewBitmap));
		Bitmap composite = BitmapHelper.composeWatchFace(activity, watchBitmap, previewBitmap, false);
		activity.imageSwitcher.setImageDrawable(DrawableUtils.toDrawable(activity, composite));
	}
}
