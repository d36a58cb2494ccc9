/*
 * Handles the negative startup-dialog button by running NonBackerLaunchTask on a new thread, which
 * opens the watch chooser and closes the startup screen.
 */
package com.briderix.lignite.startup;

import android.content.DialogInterface;

class NonBackerClickListener implements DialogInterface.OnClickListener {

    final StartupActivity activity;

    NonBackerClickListener(StartupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new NonBackerLaunchTask(this)).start();

    }
}
