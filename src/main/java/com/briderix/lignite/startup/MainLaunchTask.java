package com.briderix.lignite.startup;

import android.content.Intent;

import com.briderix.lignite.general.NewMainActivity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread 1500 ms after scheduling. It opens the main screen, then closes the
 * splash.
 */
class MainLaunchTask extends TimerTask {

    final StartupActivity activity;

    MainLaunchTask(StartupActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {

        Intent intent = new Intent(activity, NewMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
