/*
 * A thin wrapper over one named SharedPreferences file, either the platform private file or an
 * EncryptedPreferences instance. It commits each write at once and logs string lookups.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.briderix.lignite.utilities.EncryptedPreferences;

/**
 * Used for quickly and easily accessing from various preference managers.
 */
public class PreferenceStore {
    private SharedPreferences prefs;

    public PreferenceStore(Context context, String fileName){
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The secure argument only selects this constructor; its value is not read.
     */
    public PreferenceStore(Context context, String fileName, boolean secure){
        prefs = EncryptedPreferences.getInstance(context, fileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value){
        // commit() writes synchronously before returning; its success result is discarded.
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value){
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Logs the key, the default and whether a "watch" entry exists, then returns the stored string
     * or the given default.
     */
    public String getString(String key, String value){
        Log.d("TAG", "Trying to get String with key: " + key);
        Log.d("TAG", "Default value is: " + value);

        if(prefs.contains("watch")){
            Log.d("TAG", "Contains watch key");
        }else{
            Log.d("TAG", "Does not contain key");
        }

        return prefs.getString(key, value);
    }
}
