/*
 * A tracker with no measurable progress: amount and total are 0 and isDone is always false, so it
 * gets an indeterminate bar. finish clears the static instance and notifies the activity that the
 * constructor registered as observer.
 */
package com.briderix.lignite.utilities.progress;

import android.content.Context;

import java.util.Observable;

public class SilentProgressTracker extends Observable implements ProgressTracker {
    private static SilentProgressTracker instance;
    private SilentProgressTracker tracker;

    public SilentProgressTracker(ClientVerifyLoadingScreenActivity activity) {
        instance = this;
        tracker = instance;
        addObserver(activity);
    }

    @Override
    public float getProgress() {
        return 0;
    }

    @Override
    public float getTotal(Context context) {
        return 0;
    }

    @Override
    public void finish() {
        instance = null;
        // Without setChanged, notifyObservers would not call the observer.
        setChanged();
        notifyObservers();
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
