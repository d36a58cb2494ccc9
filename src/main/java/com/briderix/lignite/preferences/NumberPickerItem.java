/*
 * Builds a NumberPickerPreference from a JSON item's label, min_value, max_value and default, with
 * a step of 1, and attaches click and change listeners. Unlike the other items, it stores no
 * default in SharedPreferences; the JSON default only goes to setDefaultValue. Changes reach the
 * watch through prefListener, which the screen loader attaches after construction. Any JSON error
 * is printed.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.widget.numberpicker.NumberPickerPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Number picker preference built from a JSON item.
 */
public class NumberPickerItem extends PreferenceItem {
    /**
     * Null until PreferenceScreenLoader.buildScreen sets and registers it after construction.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    public NumberPickerItem(Context context, JSONObject json, boolean isFirst, SharedPreferences prefs) {
        super(context, json, isFirst, prefs);

        try {
            buildPreference();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void buildPreference() throws JSONException {
        NumberPickerPreference numberPref = new NumberPickerPreference(getContext());

        //Listeners
        numberPref.setOnPreferenceClickListener(new NumberPickerClickListener(this));
        numberPref.setOnPreferenceChangeListener(new NumberPickerChangeListener(this));

        //Title
        numberPref.setTitle(getStringRes(getJson().getString("label")));

        //Enabled?
        numberPref.setEnabled(true);

        numberPref.setKey(getPrefKey());
        // getInt throws JSONException when a bound or the default is missing or not a number,
        // which skips setCurrentPreference.
        numberPref.setMaxValue(getJson().getInt("max_value"));
        numberPref.setStep(1);
        numberPref.setDefaultValue(getJson().getInt("default"));
        numberPref.setMinValue(getJson().getInt("min_value"));

        setCurrentPreference(numberPref);
    }
}
