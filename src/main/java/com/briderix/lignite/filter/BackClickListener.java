package com.briderix.lignite.filter;

import android.view.View;

/**
 * Closes the filter screen without copying button states into the FilterManager.
 */
class BackClickListener implements View.OnClickListener {
    final FilterDialog activity;

    BackClickListener(FilterDialog activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
