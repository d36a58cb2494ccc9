/*
 * Builds a ListPreference of time zones from one JSON item when it is constructed. The title and
 * summary come from string resources, and the entries are the device's distinct time zone display
 * names, sorted case-insensitively. Each entry's value is its index as a string, and the sorted
 * names are kept for getTimezones.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TimezoneItem extends PreferenceItem {
    public TimezoneItem(Context context, JSONObject json, boolean applyDefault, SharedPreferences prefs) {
        super(context, json, applyDefault, prefs);

        try {
            buildPreference();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ArrayList timezones;

    private void buildPreference() throws JSONException {
        ListPreference timezonePreference = new ListPreference(getContext());
        String title = getJson().getString("label");
        title = getStringRes(title);
        timezonePreference.setTitle(title);
        timezonePreference.setKey(getPrefKey());

        String summary = getJson().getString("summary");
        summary = getStringRes(summary);
        if(!summary.equals("NULL"))
            timezonePreference.setSummary(summary);
        else
            timezonePreference.setSummary("");

        String[] ids = TimeZone.getAvailableIDs();
        ArrayList<String> timezones = new ArrayList<String>();
        for(String id : ids){
            // Different IDs can share a display name, so a name is added only the first time it
            // appears.
            if(!timezones.contains(TimeZone.getTimeZone(id).getDisplayName()))
                timezones.add(TimeZone.getTimeZone(id).getDisplayName());
        }

        Collections.sort(timezones, String.CASE_INSENSITIVE_ORDER);


        //Saves timezones to the class
        this.timezones = timezones;

        int[] values = new int[timezones.size()];

        // Fills values with 0, 1, 2 and so on, so entry i has value i; three names give the values
        // "0", "1" and "2".
        for(int i = 0; i < values.length; i++){
            if(i == 0)
                values[0] = 0;
            else
                values[i] = values[i - 1] + 1;
        }


        CharSequence[] timezonesArray = new CharSequence[timezones.size()];
        CharSequence[] valuesArray = new CharSequence[values.length];

        for(int i = 0; i < timezones.size(); i++){
            timezonesArray[i] = timezones.get(i);
            valuesArray[i] = Integer.toString(values[i]);
        }
        
        timezonePreference.setEntries(timezonesArray);
        timezonePreference.setEntryValues(valuesArray);
        if(getApplyDefault()){
            String defaultTimezone = getJson().getString("default");
            getPrefs().edit().putString(getPrefKey(), defaultTimezone).commit();
        }
        // The stored value, "0" by default, is parsed as the entry index, so it must be a numeric
        // string from 0 to size minus one; with applyDefault it is the JSON default just written.
        timezonePreference.setValueIndex(Integer.parseInt(getPrefs().getString(getPrefKey(), "0")));
        setCurrentPreference(timezonePreference);
    }

    /**
     * Null until buildPreference assigns it; the constructor runs that method, so only a JSON
     * failure before the assignment leaves it null.
     */
    public ArrayList getTimezones() {
        return timezones;
    }
}
