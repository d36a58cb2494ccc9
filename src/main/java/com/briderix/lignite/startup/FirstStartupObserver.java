/*
 * Reacts to the billing manager's notification on a first launch. When billing is ready, it
 * enables every watchface and then either starts migrating legacy account preferences or asks
 * StartupActivity to show the tutorial question. Otherwise it logs the failure and shows the
 * feedback error dialog, passing itself along.
 */
package com.briderix.lignite.startup;

import android.util.Log;

import com.briderix.lignite.billing.BillingManager;
import com.briderix.lignite.migration.AccountUtils;
import com.briderix.lignite.utilities.dialogs.DialogHelper;
import com.briderix.lignite.catalog.Watchface;

import java.util.Observable;
import java.util.Observer;

import standin.crashreport.CrashReportKit;

public class FirstStartupObserver implements Observer {

    private StartupActivity activity;

    public FirstStartupObserver(StartupActivity activity){
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        BillingManager manager = BillingManager.getInstance(activity);
        boolean ready = manager.isReady();
        if (ready) {
            for (Watchface face : manager.getWatchfaces()) {
                face.setEnabled(true);
            }

            // Legacy preferences take priority: the access code and token read from them seed the
            // migration, and in that case the tutorial dialog is not shown.
            if(AccountUtils.hasLegacyPrefs(activity)) {
                String accessCode = AccountUtils.getAccessCode(activity);
                String token = AccountUtils.getToken(activity);
                AccountUtils.startMigration(activity, accessCode, token);
            } else {
                //Show tutorial dialog
                activity.showTutorialDialog();
                CrashReportKit.log("FirstStartupObserver showTutorialDialog() at " + System.currentTimeMillis());
            }
        } else {
            //First, log it.
            Log.d("TAG", "Showing fail dialog");
            CrashReportKit.log("FirstStartupObserver failed iab dialog");
            //Show fail dialog.
            DialogHelper.showFeedbackError(activity, this);
        }
    }
}
