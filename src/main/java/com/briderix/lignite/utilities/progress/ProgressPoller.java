/*
 * Loops until the tracker reports done. Between updates it sleeps pollDelay milliseconds, then
 * sets the bar to progress over total as a whole percentage.
 */
package com.briderix.lignite.utilities.progress;

import android.content.Context;

class ProgressPoller implements Runnable {
    final ProgressController controller;
    final Context context;

    ProgressPoller(ProgressController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void run() {
        while (!controller.tracker.isDone()) {
            try {
                Thread.sleep(controller.pollDelay);
                updateProgress();
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop keeps polling until isDone returns true.
                e.printStackTrace();
            }
        }
    }

    private void updateProgress() {
        if (controller.progressBar != null) {
            float progress = controller.getProgress();
            // For example, 30 of 120 gives 0.25, and the bar is set to 25. With a total of 0, a
            // progress of 0 gives NaN, which casts to 0, and a positive progress casts to
            // Integer.MAX_VALUE, which finishes the activity.
            progress = progress / controller.getTotal(context);
            controller.progressBar.setProgress((int) (progress * 100));
            // The activity is finished each time the percentage reaches 100, but the loop runs on
            // until isDone.
            if (controller.activity != null && (int) (progress * 100) >= 100) {
                controller.activity.finish();
            }
        }
    }
}
