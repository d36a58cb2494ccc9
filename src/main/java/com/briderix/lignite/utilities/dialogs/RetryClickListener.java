/*
 * The OK button of the feedback error dialog. It dismisses the dialog and then resumes startup: it
 * shows the tutorial dialog when the observer is a FirstStartupObserver, and verifies the session
 * for any other observer.
 */
package com.briderix.lignite.utilities.dialogs;

import android.content.DialogInterface;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.startup.FirstStartupObserver;
import com.briderix.lignite.startup.StartupActivity;

import java.util.Observer;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final Observer observer;
    final StartupActivity activity;

    RetryClickListener(Observer observer, StartupActivity activity) {
        this.observer = observer;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (observer instanceof FirstStartupObserver) {
            activity.showTutorialDialog();
        } else {
            AccountPrefs.verifySession(activity, activity);
        }
    }
}
