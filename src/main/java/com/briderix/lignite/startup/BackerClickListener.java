/*
 * Handles the positive startup-dialog button by running BackerLaunchTask on a new thread, which
 * opens the watch chooser and closes the startup screen.
 */
package com.briderix.lignite.startup;

import android.content.DialogInterface;

class BackerClickListener implements DialogInterface.OnClickListener {

    final StartupActivity activity;

    BackerClickListener(StartupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new BackerLaunchTask(this)).start();
    }
}
