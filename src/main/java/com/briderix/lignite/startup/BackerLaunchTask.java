/*
 * Opens the watch chooser tagged with source "StartupActivityBacker", whose continue button then
 * leads to the login screen, and finishes the startup screen.
 */
package com.briderix.lignite.startup;

import android.content.Intent;

class BackerLaunchTask implements Runnable {

    final BackerClickListener launcher;

    BackerLaunchTask(BackerClickListener launcher){
        this.launcher = launcher;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(launcher.activity, WatchChooserActivity.class);
            intent.putExtra("from", "StartupActivityBacker");
            launcher.activity.startActivity(intent);
        } finally {
            launcher.activity.finish();
        }
    }
}
