package com.briderix.lignite.startup;

import android.content.Intent;

import com.briderix.lignite.general.NewMainActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs on the Timer thread 1500 ms after scheduling. It opens the main screen, closes the
 * splash and ends the timer.
 */
class MainLaunchTask extends TimerTask {

    final StartupActivity activity;
    final Timer timer;

    MainLaunchTask(StartupActivity activity, Timer timer){
        this.activity = activity;
        this.timer = timer;
    }
    @Override
    public void run() {

        Intent intent = new Intent(activity, NewMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        timer.cancel();
    }

}
