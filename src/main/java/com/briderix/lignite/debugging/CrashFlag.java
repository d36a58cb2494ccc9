package com.briderix.lignite.debugging;

import android.content.Context;

import com.briderix.lignite.preferences.CrashPrefs;
import com.briderix.lignite.preferences.PreferenceStore;

public class CrashFlag {

    /**
     * Sets the Lignite Services crashed flag
     * @param context Context, in this case, most likely the application context
     * @param crash True is crashed, false is otherwise
     */
    public static void setCrashed(Context context, boolean crash){
        // commit() is synchronous, so the flag is on disk before this returns.
        new PreferenceStore(context, CrashPrefs.crashPrefsName).putBoolean("crashed", crash);
    }

    public static boolean isCrashed(Context context){
        // Reads the plain, unencrypted file. Returns false until setCrashed has been called.
        return new PreferenceStore(context, CrashPrefs.crashPrefsName).getBoolean("crashed", false);
    }
}
