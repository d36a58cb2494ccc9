/*
 * Builds a CheckBoxPreference from a JSON item whose label and summary are resource names resolved
 * through getStringRes. The checked state is read from the screen's SharedPreferences under the
 * item key, and when a default is applied that stored value is first reset to false. A JSON error
 * is printed and skips setCurrentPreference.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkbox preference built from a JSON item.
 */
public class CheckBoxItem extends PreferenceItem {
    public CheckBoxItem(Context context, JSONObject json, boolean isFirst, SharedPreferences prefs) {
        super(context, json, isFirst, prefs);

        try {
            buildPreference();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void buildPreference()throws JSONException {
        CheckBoxPreference prefs = new CheckBoxPreference(getContext());

        //Title
        prefs.setTitle(getStringRes(getJson().getString("label")));

        //Create the shared prefs file
        if (getApplyDefault()) {
            // The default is always false; the JSON has no default for this type. commit writes
            // synchronously, so the getBoolean just below already sees it.
            getPrefs().edit().putBoolean(getPrefKey(), false).commit();
        }

        //Default value
        prefs.setChecked(getPrefs().getBoolean(getPrefKey(), false));

        //Summary
        prefs.setSummary(getStringRes(getJson().getString("summary")));

        //Key!
        prefs.setKey(getPrefKey());

        setCurrentPreference(prefs);
    }
}
