/*
 * Builds a ListPreference from a JSON item. Display names come from string resources named in
 * "list", and values come from "keys" at the same positions. When a default is applied, the JSON
 * default string is stored first. The stored string is then used as the index of the selected
 * entry.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List preference built from a JSON item.
 */
public class ListItem extends PreferenceItem {
    public ListItem(Context context, boolean isFirst, SharedPreferences prefs, JSONObject json) {
        super(context, json, isFirst, prefs);

        try {
            buildPreference();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Our prefs builder
    public void buildPreference() throws JSONException {
        ListPreference changePref = new ListPreference(getContext());

        //Title
        changePref.setTitle(getStringRes(getJson().getString("label")));

        //Key!
        changePref.setKey(getPrefKey());

        //Summary
        String presetSummary = getStringRes(getJson().getString("summary"));
        Log.d("TAG", "Trying to get string with resource name: " + getJson().getString("summary"));
        // A summary that resolves to the text "NULL" is shown as empty.
        if (presetSummary.equals("NULL")) {
            changePref.setSummary("");
        } else {
            changePref.setSummary(getStringRes(getJson().getString("summary")));
        }

        //Get our list, to hold the names
        JSONArray titles = getJson().getJSONArray("list");

        //Get our array of keys to create
        JSONArray keys = getJson().getJSONArray("keys");

        //Set our keys and entries
        CharSequence[] entries = new CharSequence[titles.length()];
        // The loop runs over titles, so "keys" needs at least as many elements as "list" or
        // getString throws JSONException. Extra keys are left unused.
        CharSequence[] entryValues = new CharSequence[keys.length()];

        for (int g = 0; g < titles.length(); g++) {
            String name = titles.getString(g);
            int index = getContext().getResources().
                    getIdentifier(name, "string",
                            getContext().getPackageName());
            // A title with no matching string resource gives index 0, and getString(0) throws
            // Resources.NotFoundException.
            entries[g] = getContext().getString(index);
            entryValues[g] = keys.getString(g);
        }

        changePref.setEntries(entries);
        changePref.setEntryValues(entryValues);

        //Change if necessary
        if (getApplyDefault()) {
            String defaultStr = getJson().getString("default");
            getPrefs().edit().putString(getPrefKey(), defaultStr).commit();
        }

        // The stored string is parsed as an index, not matched against entryValues. "2" selects
        // the third entry whatever its key, a missing value selects the first, and a non-numeric
        // value throws NumberFormatException.
        changePref.setValueIndex(Integer.parseInt(getPrefs().getString(getPrefKey(), "0")));

        setCurrentPreference(changePref);
    }

}
