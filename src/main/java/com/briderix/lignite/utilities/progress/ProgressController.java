/*
 * Links a progress bar, its maximum, a poll delay in milliseconds and a ProgressTracker. It
 * forwards progress, total and finish calls to the tracker. startLoading runs a ProgressPoller on
 * a new thread, and the poller reads the package-visible fields directly. Only the five-argument
 * constructor sets the activity, which the poller finishes at 100 percent. With the four-argument
 * constructor the activity stays null and nothing is finished.
 */
package com.briderix.lignite.utilities.progress;

import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressController {
    private int max;
    ProgressBar progressBar;
    int pollDelay;
    ProgressTracker tracker;
    Activity activity;

    public ProgressController(ProgressBar progressBar, int max, int pollDelay, ProgressTracker tracker) {
        this.max = max;
        this.progressBar = progressBar;
        this.pollDelay = pollDelay;
        this.tracker = tracker;
        progressBar.setIndeterminate(false);
        progressBar.setMax(max);
    }

    public ProgressController(ProgressBar progressBar, int max, int pollDelay, ProgressTracker tracker, Activity activity) {
        this.max = max;
        this.progressBar = progressBar;
        this.pollDelay = pollDelay;
        this.tracker = tracker;
        this.activity = activity;
        // Both constructors switch the bar to determinate mode before setting its maximum.
        progressBar.setIndeterminate(false);
        progressBar.setMax(max);
    }

    public float getProgress() {
        return tracker.getProgress();
    }

    public float getTotal(Context context) {
        return tracker.getTotal(context);
    }

    public void startLoading(Context context) {
        Thread t = new Thread(new ProgressPoller(this, context));
        t.start();
    }

    public void finish() {
        tracker.finish();
    }
}
