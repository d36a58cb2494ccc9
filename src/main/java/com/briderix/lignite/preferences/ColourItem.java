/*
 * Builds a colour picker preference from a JSON item. When a default is applied, the JSON colour
 * name is converted to an int through ColourOption, stored under the item key and used as the
 * picker default. Otherwise the stored int is used. Label and summary are resource names, and any
 * JSON error is printed.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Colour picker preference built from a JSON item.
 */
public class ColourItem extends PreferenceItem {
    public ColourItem(Context context, JSONObject json, boolean isFirst, SharedPreferences prefs) {
        super(context, json, isFirst, prefs);

        try {
            buildPreference();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void buildPreference() throws JSONException {
        ColourPickerView colorPref = new ColourPickerView(getContext(), null);

        if (getApplyDefault()) {
            // "default" must be a ColourOption constant name, and valueOf throws
            // IllegalArgumentException for any other name. "GColourRed" stores the int parsed from
            // "#ff0000".
            ColourOption colour = ColourOption.valueOf(getJson().getString("default"));
            getPrefs().edit().putInt(getPrefKey(), colour.toColour()).commit();
            colorPref.setDefaultValue(colour.toColour());
        } else {
            // Without a stored colour the default is 0, which is fully transparent black as a
            // packed colour.
            colorPref.setDefaultValue(getPrefs().getInt(getPrefKey(), 0));
        }

        //Title
        colorPref.setTitle(getStringRes(getJson().getString("label")));

        //Summary
        colorPref.setSummary(getStringRes(getJson().getString("summary")));

        //Key!
        colorPref.setKey(getPrefKey());

        colorPref.setEnabled(true);

        setCurrentPreference(colorPref);
    }
}
