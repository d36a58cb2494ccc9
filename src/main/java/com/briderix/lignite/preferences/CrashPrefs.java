package com.briderix.lignite.preferences;

/**
 * Name of the preferences file that holds the crash flag.
 */
public class CrashPrefs {

    /**
     * Preferences file name. CrashFlag also uses the same string as the key.
     */
    public static String crashPrefsName = "crashed";

}
