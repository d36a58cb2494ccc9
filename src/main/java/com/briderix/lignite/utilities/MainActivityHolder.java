package com.briderix.lignite.utilities;

import com.briderix.lignite.general.NewMainActivity;

/**
 * Keeps the main screen that is showing, for the preview dialog's purchase buttons.
 */
public class MainActivityHolder {
    private static MainActivityHolder instance;
    private NewMainActivity activity;

    public static MainActivityHolder getInstance() {
        if (instance == null) {
            instance = new MainActivityHolder();
        }
        return instance;
    }

    public void setActivity(NewMainActivity activity) {
        this.activity = activity;
    }

    public NewMainActivity getActivity() {
        return activity;
    }
}
