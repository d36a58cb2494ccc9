/*
 * Runs when the chooser's continue button (the cancel button view) is pressed. It stores a watch
 * platform type derived from the saved watch, opens the next screen chosen by the source tag the
 * chooser was started with, and then finishes the chooser.
 */
package com.briderix.lignite.startup;

import android.content.Intent;
import android.view.View;

import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.general.LoginActivity;
import com.briderix.lignite.general.NewMainActivity;
import com.briderix.lignite.migration.AccountUtils;
import com.briderix.lignite.utilities.WatchMaterial;

class ContinueClickListener implements View.OnClickListener {

    final WatchChooserActivity activity;

    ContinueClickListener(WatchChooserActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Basalt and chalk models both map to BASALT; every other model maps to APLITE.
        if(AccountPrefs.getWatch().isBasalt() || AccountPrefs.getWatch().isChalk()){
            AccountPrefs.setWatchType(activity.getBaseContext(), WatchMaterial.BASALT);
        } else {
            AccountPrefs.setWatchType(activity.getBaseContext(), WatchMaterial.APLITE);
        }
        // WatchChooserActivity.onCreate replaces a null tag with "", but any tag not listed here,
        // such as "" or "NewMainActivity", starts nothing, and the chooser is only finished.
        if(activity.sourceActivity != null){
            if(activity.sourceActivity.equals("TutorialFragment")){
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else if(activity.sourceActivity.equals("StartupActivityBacker")){
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else if(activity.sourceActivity.equals("StartupActivityNonBacker")){
                Intent intent = new Intent(activity, NewMainActivity.class);
                activity.startActivity(intent);
            } else if(activity.sourceActivity.equals("StartupActivity")){
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else if(activity.sourceActivity.equals("UpgradeManager")){
                // The upgrade path marks the user logged in and opens the main screen directly.
                // Legacy preferences are deleted only after the main screen has been started.
                AccountPrefs.setLoggedIn(activity, true);
                Intent intent = new Intent(activity, NewMainActivity.class);
                activity.startActivity(intent);
                AccountUtils.deleteLegacyPrefs(activity);
            }
        }
        activity.finish();
    }
}
