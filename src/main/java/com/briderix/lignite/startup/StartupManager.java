/*
 * Wraps the "startup_default" preference store to read and write the first-run and corrupt flags.
 * It also holds a static first-run marker shared across all instances.
 */
package com.briderix.lignite.startup;

import android.content.Context;

import com.briderix.lignite.preferences.PreferenceStore;

public class StartupManager {

    private Context context;
    private PreferenceStore prefs;

    public static boolean firstRunFlag = false; //Set to true on startup if first time

    public StartupManager(Context context){
        this.context = context;
        prefs = new PreferenceStore(context, "startup_default");
    }

    public boolean isFirstTime(){
        // Defaults to true, so a store with no "is_first" entry counts as a first launch.
        return prefs.getBoolean("is_first", true);
    }

    public void setFirstTime(boolean value){
        prefs.putBoolean("is_first", value);
    }

    public boolean isCorrupt(){
        // Defaults to false; only a stored true sends StartupActivity down the recovery path.
        return prefs.getBoolean("corrupt", false);
    }

}
