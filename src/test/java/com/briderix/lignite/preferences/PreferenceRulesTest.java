/*
 * Tests the preference building blocks against a private SharedPreferences file named "rules". It
 * covers the read fallback and default writing of each PreferenceType, and how PreferenceItem
 * forms its key. It also covers how the item classes store defaults on a first build and read
 * saved values on a later one, and how the text field listener enforces a maximum length before
 * broadcasting. Item definitions come from the settings JSON files in the app's assets, addressed
 * by category and item index.
 */
package com.briderix.lignite.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.ListPreference;
import android.preference.CheckBoxPreference;
import android.preference.SwitchPreference;

import com.briderix.lignite.AppTestCase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PreferenceRulesTest extends AppTestCase {

    /**
     * Reads the asset as UTF-8 and walks to items[category].items[index]; an index outside the
     * file's arrays throws JSONException.
     */
    private JSONObject item(String file, int category, int index) throws Exception {
        String json = new String(app.getAssets().open(file).readAllBytes(), "UTF-8");
        return new JSONObject(json).getJSONArray("items").getJSONObject(category).getJSONArray("items").getJSONObject(index);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("rules", 0);
    }

    @Test
    public void typesFallBackWhenMissingAndWriteTheirDefault() throws Exception {
        SharedPreferences p = prefs();
        // Each row holds the type, the JSON literal used as the default, the value read back after
        // writing it, and the value read before any write; for COLOUR a colour name reads back as
        // the int 0xFFFFA500.
        Object[][] cases = {{PreferenceType.CHECKBOXPREFERENCE, "true", true, false}, {PreferenceType.TOGGLE, "true", true, false},
                {PreferenceType.LIST, "\"2\"", "2", "0"}, {PreferenceType.TIMEZONES, "\"5\"", "5", "0"},
                {PreferenceType.TEXTFIELD, "\"bob\"", "bob", "friend"}, {PreferenceType.NUMBER_PICKER, "30", 30, 0},
                {PreferenceType.COLOUR, "\"GColourOrange\"", 0xFFFFA500, 0}};
        for (Object[] c : cases) {
            PreferenceType type = (PreferenceType) c[0];
            // Each type is stored under its own enum name, so rows never see each other's writes
            // and the first read shows the missing-key fallback.
            assertEquals(c[3], type.readValue(p, type.name()));
            type.writeDefault(type.name(), new JSONObject("{\"default\":" + c[1] + "}"), p);
            assertEquals(c[2], type.readValue(p, type.name()));
            try {
                // A definition without a "default" key must throw JSONException rather than write
                // anything.
                type.writeDefault("none", new JSONObject(), p);
                fail(type + " wrote without a default");
            } catch (JSONException expected) {
            }
        }
    }

    @Test
    public void prefKeyJoinsStorageKeyAndType() throws Exception {
        assertEquals("bg_colour|colour", new PreferenceItem(app, item("timezones_settings.json", 2, 0), false, prefs()).getPrefKey());
        // A missing type or storage_key yields an empty key rather than an exception.
        assertEquals("", new PreferenceItem(app, new JSONObject("{\"storage_key\":\"a\"}"), false, prefs()).getPrefKey());
        assertEquals("", new PreferenceItem(app, new JSONObject("{\"type\":\"list\"}"), false, prefs()).getPrefKey());
    }

    @Test
    public void firstBuildStoresDefaultsUnderPrefKeyAndALaterBuildReadsThem() throws Exception {
        SharedPreferences p = prefs();
        // put sets the default in the loaded definition, so these values, not the asset's, drive
        // the first builds below.
        JSONObject toggle = item("timezones_settings.json", 0, 0), list = item("timezones_settings.json", 0, 1).put("default", "2");
        JSONObject box = item("timezones_settings.json", 0, 2).put("default", true), zone = item("timezones_settings.json", 1, 0).put("default", "3");
        // The true flag marks a first build, which writes defaults under each item's key; ListItem
        // takes its arguments in a different order from the other items.
        new SwitchItem(app, toggle, true, p);
        new ListItem(app, true, p, list);
        new CheckBoxItem(app, box, true, p);
        new TimezoneItem(app, zone, true, p);
        new ColourItem(app, item("timezones_settings.json", 2, 0), true, p);
        assertTrue(p.getBoolean("bt_alert|toggle", false));
        assertEquals("2", p.getString("date_format|list", null));
        assertFalse(p.getBoolean("hourly_vibe|checkboxpreference", true));
        assertEquals("3", p.getString("second_zone|timezones", null));
        assertEquals(0xFF000000, p.getInt("bg_colour|colour", 0));

        // Overwrites all four stored values with non-default ones, so the second builds can pass
        // only by reading storage.
        p.edit().putBoolean("bt_alert|toggle", false).putString("date_format|list", "1")
                .putBoolean("hourly_vibe|checkboxpreference", true).putString("second_zone|timezones", "5").commit();
        assertFalse(((SwitchPreference) new SwitchItem(app, toggle, false, p).getCurrentPreference()).isChecked());
        assertEquals("1", ((ListPreference) new ListItem(app, false, p, list).getCurrentPreference()).getValue());
        assertTrue(((CheckBoxPreference) new CheckBoxItem(app, box, false, p).getCurrentPreference()).isChecked());
        assertEquals("5", ((ListPreference) new TimezoneItem(app, zone, false, p).getCurrentPreference()).getValue());
    }

    @Test
    public void textFieldRefusesTextLongerThanMaxAndSendsTheRest() throws Exception {
        // Both items share one preferences file: the timezones definition has a max length of 10,
        // and the personal one has none, which reports as 0.
        EditTextItem limited = new EditTextItem(app, item("timezones_settings.json", 1, 1), true, prefs());
        EditTextItem unlimited = new EditTextItem(app, item("personal_settings.json", 1, 0), true, prefs());
        assertEquals(10, limited.getMaxLength());
        assertEquals(0, unlimited.getMaxLength());
        Preference field = limited.getCurrentPreference();
        // Eleven characters is one over the limit, so the listener returns false, refusing the
        // change, and shows a toast instead of broadcasting.
        assertFalse(new TextFieldChangeListener(limited, app, 0).onPreferenceChange(field, "abcdefghijk"));
        assertEquals("Length must be shorter than 10 letters", ShadowToast.getTextOfLatestToast());
        assertTrue(new TextFieldChangeListener(limited, app, 0).onPreferenceChange(field, "abcdefghij"));
        // A max length of 0 means no limit, so the longer text is accepted even though the field
        // passed belongs to the limited item; the check follows the listener's own item.
        assertTrue(new TextFieldChangeListener(unlimited, app, 0).onPreferenceChange(field, "a much longer nickname"));
        // Joins the msg_data of every broadcast, so the checks cover all sends in any order.
        StringBuilder sent = new StringBuilder();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.append(intent.getStringExtra("msg_data"));
        }
        assertTrue(sent.toString().contains("\"abcdefghij\"") && sent.toString().contains("a much longer nickname"));
        assertFalse(sent.toString().contains("abcdefghijk"));
    }
}
