/*
 * Builds an EditTextPreference from one JSON item. The constructor runs buildPreference, which
 * sets the key, the resolved default text and the title, then records the max-length field;
 * getValue reads the stored text back.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class EditTextItem extends PreferenceItem {

    String maxLength = "";

    public EditTextItem(Context context, JSONObject json, boolean applyDefault, SharedPreferences prefs) {
        super(context, json, applyDefault, prefs);

        try {
            buildPreference();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void buildPreference() throws JSONException {
        EditTextPreference editTextPreference = new EditTextPreference(getContext());

        editTextPreference.setKey(getPrefKey());

        String defaultText = getJson().getString("default");
        defaultText = getStringRes(defaultText);

        editTextPreference.setDefaultValue(defaultText);

        String title = getJson().getString("label");
        title = getStringRes(title);

        editTextPreference.setTitle(title);

        setCurrentPreference(editTextPreference);

        maxLength = getJson().getString("max");
    }

    /**
     * Returns 0 for "unlimited" and otherwise the parsed number, e.g. "20" gives 20; a non-numeric
     * value throws NumberFormatException.
     */
    public int getMaxLength(){
        if(maxLength.equals("unlimited"))
            return 0;
        else
            return Integer.parseInt(maxLength);
    }

    @Override
    public Object getValue(){
        String nickname = "";
        try {
            // Looks up the bare storage_key value and falls back to "friend" when no entry exists;
            // on a JSONException the result stays an empty string.
            nickname = getPrefs().getString(getJson().getString("storage_key"), "friend");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nickname;
    }
}
