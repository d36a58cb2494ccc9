/*
 * The exit button of the crash dialog. It finishes the activity and then ends the whole process
 * with status 0, so no later startup code runs.
 */
package com.briderix.lignite.utilities.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
