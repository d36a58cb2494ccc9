/*
 * Maps each kind of preference to how its value is read from SharedPreferences and how its JSON
 * default is written there, switching on the constant so callers need only the kind and a key.
 */
package com.briderix.lignite.preferences;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

//This is used for preferences when they get or set their values.
public enum PreferenceType{
    CHECKBOXPREFERENCE, COLOUR, LIST, TEXTFIELD, TOGGLE, TIMEZONES, NUMBER_PICKER;

    /**
     * Fallbacks when the key is absent: false for the boolean kinds, 0 for COLOUR and
     * NUMBER_PICKER, "0" for LIST and TIMEZONES, and "friend" for TEXTFIELD.
     */
    public Object readValue(SharedPreferences prefs, String key){
        Object o = null;

        switch (this){
            case CHECKBOXPREFERENCE:
                o = prefs.getBoolean(key, false);
                break;
            case COLOUR:
                o = prefs.getInt(key, 0);
                break;
            case LIST:
                o = prefs.getString(key, "0");
                break;
            case TEXTFIELD:
                o = prefs.getString(key, "friend");
                break;
            case TOGGLE:
                o = prefs.getBoolean(key, false);
                break;
            case TIMEZONES:
                o = prefs.getString(key, "0");
                break;
            case NUMBER_PICKER:
                o = prefs.getInt(key, 0);
                break;
            default:
                o = "not avail";
        }

        return o;
    }

    /**
     * Reads the item's "default" with the getter that matches the kind, so a missing or
     * non-coercible field throws JSONException before anything is written; each write is committed
     * synchronously.
     */
    public void writeDefault(String key, JSONObject item, SharedPreferences prefs) throws JSONException {
        switch (this){
            case CHECKBOXPREFERENCE:
                boolean bool = item.getBoolean("default");
                prefs.edit().putBoolean(key, bool).commit();
                break;
            case COLOUR:
                // The default must name a ColourOption constant exactly, or valueOf throws
                // IllegalArgumentException; the stored value is that option's int colour.
                ColourOption colourOption = ColourOption.valueOf(item.getString("default"));
                prefs.edit().putInt(key, colourOption.toColour()).commit();
                break;
            case LIST:
                String defaultString = item.getString("default");
                prefs.edit().putString(key, defaultString).commit();
                break;
            case TEXTFIELD:
                String text = item.getString("default");
                prefs.edit().putString(key, text).commit();
                break;
            case TOGGLE:
                boolean toggle = item.getBoolean("default");
                prefs.edit().putBoolean(key, toggle).commit();
                break;
            case TIMEZONES:
                String timezone = item.getString("default");
                prefs.edit().putString(key, timezone).commit();
                break;
            case NUMBER_PICKER:
                // getInt also accepts a numeric string such as "5", which the JSON library
                // coerces.
                int number = item.getInt("default");
                prefs.edit().putInt(key, number).commit();
                break;
        }
    }


}
