/*
 * Steps the preview dialog through its composed previews on swipes: a left swipe moves forward and
 * a right swipe moves back. It shares the fragment's imageIndex counter, which is never bounded
 * itself and is wrapped only when read, and shows the chosen bitmap in the fragment's image
 * switcher.
 */
package com.briderix.lignite.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.briderix.lignite.bitmap.scale.DrawableUtils;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.SwipeListener;

class FaceSwipeListener extends SwipeListener {
    final PreviewDialogFragment fragment;

    FaceSwipeListener(PreviewDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;

    }

    @Override
    public void onSwipeLeft() {
        fragment.imageIndex += 1;
        // Wraps the counter into 0..size-1, e.g. index -1 with 3 previews gives 2. An empty list
        // makes the modulo throw.
        int position = AppUtils.wrapIndex(fragment.imageIndex, fragment.previewBitmaps.size());
        Drawable image = DrawableUtils.toDrawable(fragment.getContext(),
                (Bitmap) fragment.previewBitmaps.get(position));
        fragment.faceSwitcher.setImageDrawable(image);
    }

    @Override
    public void onSwipeRight() {
        // Moving back from 0 with 4 previews shows position 3; the raw counter keeps counting, so
        // later swipes stay in step.
        fragment.imageIndex -= 1;
        int position = AppUtils.wrapIndex(fragment.imageIndex, fragment.previewBitmaps.size());
        Drawable image = DrawableUtils.toDrawable(fragment.getContext(),
                (Bitmap) fragment.previewBitmaps.get(position));
        fragment.faceSwitcher.setImageDrawable(image);
    }
}
