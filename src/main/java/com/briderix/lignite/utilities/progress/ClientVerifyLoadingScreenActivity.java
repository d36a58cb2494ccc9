/*
 * Shows the inherited loading screen with a SilentProgressTracker built on this activity. As an
 * Observer, it closes itself on the first update it receives, whatever the observable or data.
 */
package com.briderix.lignite.utilities.progress;

import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

/**
 * Loading screen with an indeterminate bar, closed when its SilentProgressTracker finishes.
 */
public class ClientVerifyLoadingScreenActivity extends LoadingScreenActivity implements Observer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress(new SilentProgressTracker(this));
    }

    @Override
    public void update(Observable observable, Object data) {
        finish();
    }
}
