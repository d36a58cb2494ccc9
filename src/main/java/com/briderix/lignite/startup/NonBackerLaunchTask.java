/*
 * Opens the watch chooser tagged "StartupActivityNonBacker", whose continue button then leads
 * straight to the main screen instead of login, and finishes the startup screen.
 */
package com.briderix.lignite.startup;

import android.content.Intent;

class NonBackerLaunchTask implements Runnable {

    final NonBackerClickListener launcher;

    NonBackerLaunchTask(NonBackerClickListener launcher){
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(launcher.activity, WatchChooserActivity.class);
            intent.putExtra("from", "StartupActivityNonBacker");
            launcher.activity.startActivity(intent);
        } finally {
            launcher.activity.finish();
        }
    }
}
