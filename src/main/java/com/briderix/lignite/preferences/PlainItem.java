/*
 * Builds an enabled plain Preference titled from the JSON label resource. It stores no value, and
 * unlike the other items its constructor passes JSONException on to the caller.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain preference built from a JSON item.
 */
public class PlainItem extends PreferenceItem {
    public PlainItem(Context context, JSONObject json, boolean isFirst, SharedPreferences prefs) throws JSONException {
        super(context, json, isFirst, prefs);

        buildPreference();
    }

    private void buildPreference() throws JSONException {
        Preference pref = new Preference(getContext());

        //Title
        pref.setTitle(getStringRes(getJson().getString("label")));

        //Enabled?
        pref.setEnabled(true);

        setCurrentPreference(pref);
    }
}
