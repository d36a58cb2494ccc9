/*
 * Handles the tutorial dialog's decline button by moving on to the startup dialog that asks the
 * backer question.
 */
package com.briderix.lignite.startup;

import android.content.DialogInterface;

class TutorialDeclineListener implements DialogInterface.OnClickListener {

    final StartupActivity activity;

    TutorialDeclineListener(StartupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showStartupDialog();
    }
}
