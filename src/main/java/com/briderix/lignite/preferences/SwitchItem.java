/*
 * Builds a SwitchPreference from one JSON item as soon as it is constructed, and getValue reads
 * the boolean back from the stored preferences.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.SwitchPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchItem extends PreferenceItem {
    public SwitchItem(Context context, JSONObject json, boolean applyDefault, SharedPreferences prefs) {
        super(context, json, applyDefault, prefs);
        try {
            buildPreference();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void buildPreference() throws JSONException {
        SwitchPreference switchPreference = new SwitchPreference(getContext());


        String title = getJson().getString("label");
        title = getStringRes(title);

        switchPreference.setTitle(title);

        // Writing the JSON default before the read below makes the switch start at that default;
        // otherwise it shows the stored value, or off when none exists.
        if(getApplyDefault()){
            boolean defaultValue = getJson().getBoolean("default");
            getPrefs().edit().putBoolean(getPrefKey(), defaultValue).commit();
        }

        switchPreference.setChecked(getPrefs().getBoolean(getPrefKey(), false));

        String summary = getJson().getString("summary");
        summary = getStringRes(summary);

        // A resolved summary text of "NULL" means no summary, which is shown as an empty one.
        if(!summary.equals("NULL"))
            switchPreference.setSummary(summary);
        else
            switchPreference.setSummary("");

        switchPreference.setKey(getPrefKey());

        setCurrentPreference(switchPreference);
    }

    @Override
    public Object getValue(){
        boolean toggled = false;
        try {
            // Reads under the bare storage_key and falls back to false; a JSON error also yields
            // false.
            toggled = getPrefs().getBoolean(getJson().getString("storage_key"), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toggled;
    }
}
