/*
 * A progress source that ProgressPoller polls for current amount, total and done state, with a
 * finish signal.
 */
package com.briderix.lignite.utilities.progress;

import android.content.Context;

public interface ProgressTracker {
    public float getProgress();

    public void finish();

    public float getTotal(Context context);

    public boolean isDone();
}
