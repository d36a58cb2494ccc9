/*
 * Builds a settings screen from the asset file named after the screen, keeping values in a private
 * SharedPreferences file of the same name. populateScreen expects the fragment's screen to already
 * hold categories whose preference keys end in a type after "|". It turns each into a
 * PreferenceItem, saves its default, sends the whole set with AppUtils.sendSettings, then empties
 * the screen, calls buildScreen and has the SettingsFragment add its reset preference. buildScreen
 * makes one category per JSON entry and one item per child, with listeners that forward changes
 * with the screen position. It reads the isfirst flag at its start and clears it at its end.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.briderix.lignite.debugging.DebugInfo;
import com.briderix.lignite.settings.SettingsFragment;
import com.briderix.lignite.utilities.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceScreenLoader {

    /**
     * Preconditions: every top-level preference on the screen is a PreferenceCategory, or the cast
     * throws ClassCastException, and the fragment is a SettingsFragment.
     */
    public static void populateScreen(String screenName, PreferenceFragment fragment, int position) throws IOException, JSONException {
        SharedPreferences prefs = fragment.getPreferenceScreen().getContext().getSharedPreferences(screenName, Context.MODE_PRIVATE);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        ArrayList<PreferenceItem> items = new ArrayList<>();

        //We need to get the file
        InputStream input;
        // The buffer is sized by available() and filled by one read, so this relies on that single
        // call returning the whole asset.
        input = fragment.getPreferenceScreen().getContext().getAssets().open(screenName + ".json");
        int size;
        size = input.available();
        byte[] buffer = new byte[size];
        input.read(buffer);
        input.close();
        String jsonString = new String(buffer, "UTF-8");
        JSONObject object = new JSONObject(jsonString);

        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            PreferenceCategory category = (PreferenceCategory) screen.getPreference(i);
            for (int j = 0; j < category.getPreferenceCount(); j++) {
                Preference preference = category.getPreference(j);
                String key = preference.getKey();
                // The cut point comes from the original key, so "Weather|Toggle" becomes
                // "weather|toggle" and then "toggle". A key without "|" gives indexOf -1 and is
                // kept whole.
                key = key.toLowerCase().substring(preference.getKey().indexOf("|") + 1, preference.getKey().length());
                // Skips the reset preference that SettingsFragment adds at the end of a build.
                if (!key.equals("reset")) {
                    // The type text, upper-cased, must name a PreferenceType constant or valueOf
                    // throws IllegalArgumentException. The category key is the raw title that
                    // buildScreen set.
                    PreferenceItem item = PreferenceItem.create(category.getKey(), prefs, object, preference, PreferenceType.valueOf(key.toUpperCase()));
                    items.add(item);
                    try {
                        // A failed default is printed, but the item stays in the list and is still
                        // sent.
                        item.saveDefault();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //Save our current settings AKA the default
        AppUtils.sendSettings(screen.getContext(), items, position);

        //Wipe it out to load the one we actually want!
        screen.removeAll();

        //Now that the settings have been sent, we can build our interface!
        PreferenceScreenLoader.buildScreen(screenName, fragment, position);

        ((SettingsFragment) fragment).addResetPreference(fragment);
    }

    /**
     * Builds the visible screen from the asset JSON. Its top-level "disabled" flag and "items"
     * array are required, and each entry needs "title" and "items". Only populateScreen calls
     * removeAll first, so calling buildScreen on a screen that already has content adds to it.
     */
    public static void buildScreen(String screenName, PreferenceFragment fragment, int position) throws IOException, JSONException {
        //Shared Preferences are very much needed. Might as well define them here!
        SharedPreferences prefs = fragment.getPreferenceScreen().getContext().getSharedPreferences(screenName, Context.MODE_PRIVATE);
        // A missing flag counts as the first build. The same value goes to every item constructor.
        boolean isFirst = prefs.getBoolean("isfirst", true);

        //To avoid too much code repetition later on
        Context context = fragment.getPreferenceScreen().getContext();

        //We need to get the file
        InputStream input;
        input = context.getAssets().open(screenName + ".json");
        int size;
            // As in populateScreen, the buffer is sized by available() and filled by a single
            // read.
            size = input.available();
        byte[] buffer = new byte[size];
        input.read(buffer);
        input.close();
        String jsonString = new String(buffer, "UTF-8");

        //Our preferncescreen
        PreferenceScreen screen = fragment.getPreferenceScreen();
        //Our main JSONObject
        JSONObject object = new JSONObject(jsonString);
        JSONArray mainArray;

        //Is it disabled?
        boolean isDisabled = object.getBoolean("disabled");

        //Create a category for each item
        mainArray = object.getJSONArray("items");
        // Each top-level entry becomes one category, added to the screen before its children.
        for (int i = 0; i < mainArray.length(); i++) {

            //Get our item
            JSONObject category = mainArray.getJSONObject(i);

            //Create the preference
            PreferenceCategory preferenceCategory = new PreferenceCategory(context);
            //Add it to the screen
            screen.addPreference(preferenceCategory);

            //Set it's key
            String title = category.getString("title");
            // The raw title is the category key that populateScreen later passes to
            // PreferenceItem.create.
            preferenceCategory.setKey(title);

            //Set it's title
            // The title is also a string resource name; if none exists getIdentifier returns 0 and
            // getString throws Resources.NotFoundException.
            String name = context.getResources().getString(context.getResources().getIdentifier(title, "string", context.getPackageName()));
            preferenceCategory.setTitle(name);

            //Get our array of items to begin looping
            JSONArray array = category.getJSONArray("items");
            // Children keep their JSON order inside the category.
            for (int j = 0; j < array.length(); j++) {
                JSONObject child = array.getJSONObject(j);
                String type = child.getString("type");

                // Any unrecognised type is skipped without an error.
                switch (type) {

                    case "preference":
                        // A JSONException from PlainItem is not caught here, so it aborts the rest
                        // of the build and isfirst stays set.
                        PlainItem item = new PlainItem(context, child, isFirst, prefs);
                        DebugInfo.logMessage("Adding to settings");
                        preferenceCategory.addPreference(item.getCurrentPreference());
                        break;
                    case "toggle":
                        SwitchItem switchItem = new SwitchItem(context, child, isFirst, prefs);
                        // Each listener captures the item and position, so later changes are sent
                        // for this screen position.
                        switchItem.getCurrentPreference().setOnPreferenceChangeListener(new ToggleChangeListener(context, switchItem, position));
                        preferenceCategory.addPreference(switchItem.getCurrentPreference());
                        break;
                    case "list":
                        // ListItem takes the JSON last, unlike the other item constructors.
                        ListItem listItem = new ListItem(context, isFirst, prefs, child);
                        listItem.getCurrentPreference().setOnPreferenceChangeListener(new ListChangeListener(context, listItem, position));
                        preferenceCategory.addPreference(listItem.getCurrentPreference());
                        break;
                    case "number_picker":
                        NumberPickerItem numberPickerItem = new NumberPickerItem(context, child, isFirst, prefs);
                        // This item is watched through its SharedPreferences file rather than a
                        // preference change listener. The file holds its listeners weakly, so the
                        // item keeps this one for as long as its preference is shown.
                        numberPickerItem.prefListener = new NumberPickerPrefListener(numberPickerItem, context, position);
                        // Registered on the file returned by the item's getPrefs().
                        numberPickerItem.getPrefs().registerOnSharedPreferenceChangeListener(numberPickerItem.prefListener);
                        preferenceCategory.addPreference(numberPickerItem.getCurrentPreference());
                        break;
                    case "colour":
                        ColourItem colourItem  = new ColourItem(context, child, isFirst, prefs);
                        colourItem.getCurrentPreference().setOnPreferenceChangeListener(new ColourChangeListener(context, colourItem, position));
                        preferenceCategory.addPreference(colourItem.getCurrentPreference());
                        break;
                    case "textfield":
                        EditTextItem editTextItem = new EditTextItem(context, child, isFirst, prefs);
                        editTextItem.getCurrentPreference().setOnPreferenceChangeListener(new TextFieldChangeListener(editTextItem, context, position));
                        preferenceCategory.addPreference(editTextItem.getCurrentPreference());
                        break;
                    case "timezones":
                        TimezoneItem timezoneItem = new TimezoneItem(context, child, isFirst, prefs);
                        timezoneItem.getCurrentPreference().setOnPreferenceChangeListener(new TimezoneChangeListener(context, timezoneItem, position));
                        preferenceCategory.addPreference(timezoneItem.getCurrentPreference());
                        break;
                    case "checkboxpreference":
                        // No change listener is attached here, so checkbox changes are only
                        // stored, not sent.
                        CheckBoxItem checkBoxItem = new CheckBoxItem(context, child, isFirst, prefs);
                        preferenceCategory.addPreference(checkBoxItem.getCurrentPreference());
                        break;
                    default:
                        break;
                }
            }
        }

        // Sets the same screen object again, now filled with the new categories.
        fragment.setPreferenceScreen(screen);

        //Commit changes
        if (isFirst) {
            // Cleared only after every category is built, so a build that throws earlier applies
            // defaults again next time.
            prefs.edit().putBoolean("isfirst", false).commit();
        }

        if (isDisabled) {
            // Disables the whole screen after it is built; stored values stay as they are.
            screen.setEnabled(false);
        }
    }
}
