/*
 * Handles the chooser's apply button: it ends first-run state, saves the selected tile's watch
 * model both in account preferences and as the chooser's current watch, opens the image loading
 * screen, then dims and disables apply and enables the continue button.
 */
package com.briderix.lignite.startup;

import android.content.Intent;
import android.view.View;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.utilities.progress.ImageLoadingScreenActivity;

class ApplyWatchClickListener implements View.OnClickListener {

    final WatchChooserActivity activity;

    ApplyWatchClickListener(WatchChooserActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing the first-time flag means the next StartupActivity launch skips the first-time
        // branch.
        new StartupManager(activity).setFirstTime(false);
        AccountPrefs.setWatch(activity.selectedTile.getWatch());
        activity.currentWatch = activity.selectedTile.getWatch();

        Intent intent = new Intent(activity, ImageLoadingScreenActivity.class);
        activity.startActivity(intent);

        activity.applyButton.setEnabled(false);
        activity.applyButton.getBackground().setAlpha(100);
        activity.cancelButton.setEnabled(true);
        activity.cancelButton.getBackground().setAlpha(255);
    }
}
