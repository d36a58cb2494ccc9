/*
 * Runs when the user taps continue on the crash dialog. It clears the crash flag first and then
 * resumes startup. When billing is ready, it re-enables every watchface that billing returns and
 * verifies the session. Otherwise it hands the startup observer on to the feedback error dialog.
 */
package com.briderix.lignite.utilities.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.billing.BillingManager;
import com.briderix.lignite.debugging.CrashFlag;
import com.briderix.lignite.startup.StartupActivity;
import com.briderix.lignite.startup.StartupRetryObserver;
import com.briderix.lignite.catalog.Watchface;

final class ContinueClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final StartupRetryObserver observer;

    ContinueClickListener(Activity activity, StartupRetryObserver observer) {
        this.activity = activity;
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is cleared before either branch runs, so it is reset even when the feedback
        // error dialog follows.
        CrashFlag.setCrashed(activity, false);
        BillingManager billingManager = BillingManager.getInstance(activity);
        // Without billing, the feedback error dialog opens instead. Both branches need activity to
        // be a StartupActivity, or the casts throw.
        if (billingManager.isReady()) {
            // The watchfaces are re-enabled before verifySession starts.
            for (Watchface face : billingManager.getWatchfaces())
                face.setEnabled(true);
            AccountPrefs.verifySession((StartupActivity) activity, activity);
        } else {
            DialogHelper.showFeedbackError((StartupActivity) activity, observer);
        }
    }
}
