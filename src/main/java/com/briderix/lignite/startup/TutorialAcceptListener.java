/*
 * Handles the tutorial dialog's accept button: it closes the startup screen and opens the tutorial
 * tagged with source "StartupActivity".
 */
package com.briderix.lignite.startup;

import android.content.DialogInterface;
import android.content.Intent;

import com.briderix.lignite.tutorial.TutorialActivity;

class TutorialAcceptListener implements DialogInterface.OnClickListener {

    final StartupActivity activity;

    TutorialAcceptListener(StartupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // finish() only requests closing, so the activity can still start the tutorial on the
        // lines after it.
        activity.finish();
        Intent intent = new Intent(activity, TutorialActivity.class);
        intent.putExtra("from", "StartupActivity");
        activity.startActivity(intent);
    }
}
