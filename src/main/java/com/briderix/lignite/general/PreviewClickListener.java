/*
 * When the preview view is clicked while enabled, saves the watch model at the activity's
 * position, wrapped into the 16 models. It then disables the view so further clicks are ignored,
 * records that position as the initial one and opens ImageLoadingScreenActivity.
 */
package com.briderix.lignite.general;

import android.content.Intent;
import android.view.View;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.WatchModel;
import com.briderix.lignite.utilities.progress.ImageLoadingScreenActivity;

class PreviewClickListener implements View.OnClickListener {
    final PreviewBuilderActivity activity;

    PreviewClickListener(PreviewBuilderActivity previewBuilderActivity) {
        this.activity = previewBuilderActivity;
    }

    public void onClick(View view) {
        if (view.isEnabled()) {
            // The position is reduced to 0..15 even when negative: -17 wraps to 15, the model
            // before 0.
            AccountPrefs.setWatch(WatchModel.fromIndex(AppUtils.wrapIndex(this.activity.position, 16)));
            // The changed flag is set to true and then back to false within this same call, so
            // after a click it always reads false.
            AccountPrefs.setWatchChanged(true);
            view.setEnabled(false);
            this.activity.initialPosition = AppUtils.wrapIndex(this.activity.position, 16);
            AccountPrefs.setWatchChanged(false);
            Intent intent = new Intent(this.activity, ImageLoadingScreenActivity.class);
            this.activity.startActivity(intent);
        }
    }
}
