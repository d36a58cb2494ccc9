/*
 * Reacts to the billing manager's notification on a normal launch. A recorded crash takes priority
 * and shows the crash dialog. Otherwise, ready billing enables every watchface and verifies the
 * saved session, and unready billing shows the feedback error dialog.
 */
package com.briderix.lignite.startup;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.billing.BillingManager;
import com.briderix.lignite.debugging.CrashFlag;
import com.briderix.lignite.utilities.dialogs.DialogHelper;
import com.briderix.lignite.catalog.Watchface;

import java.util.Observable;
import java.util.Observer;

public class StartupRetryObserver implements Observer {
    private StartupActivity activity;

    public StartupRetryObserver(StartupActivity activity){
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object response) {
        // The crash check comes first, so the crash dialog is shown regardless of billing state.
        if(CrashFlag.isCrashed(activity)){
            DialogHelper.showCrashDialog(activity, this);
        } else {
            BillingManager manager = BillingManager.getInstance(activity);
            boolean ready = manager.isReady();
            if (ready) {
                for (Watchface face : manager.getWatchfaces()) {
                    face.setEnabled(true);
                }
                // The activity is passed twice, once in each of verifySession's two parameters.
                AccountPrefs.verifySession(activity, activity);
            } else {
                DialogHelper.showFeedbackError(activity, this);
            }
        }
    }
}
