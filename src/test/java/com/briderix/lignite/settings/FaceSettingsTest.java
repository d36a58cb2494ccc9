/*
 * Opens the settings screen of the timezones face, at catalog position 10, through
 * FragmentActivity. Without the watch app content provider registered, the screen is disabled
 * behind a not-connected alert. With it, each change is broadcast to the face as JSON under the
 * face's uuid. Saved values come back when the screen is reopened, and reset sends the defaults
 * again. Changes go through each preference's change listener, as user input would.
 */
package com.briderix.lignite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.briderix.lignite.AppTestCase;
import com.briderix.lignite.R;
import com.briderix.lignite.catalog.WatchFaceCatalog;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.watchapp.WatchAppProvider;

public class FaceSettingsTest extends AppTestCase {
    /**
     * Catalog position of the timezones face; open passes it to the screen, and lastSent compares
     * the broadcast uuid with that face's uuid.
     */
    private static final int TIMEZONES = 10;

    private PreferenceFragment open() {
        Intent intent = new Intent(app, FragmentActivity.class).putExtra("appName", "timezones").putExtra("watchfacepos", TIMEZONES);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        idle();
        // The preference fragment is hosted in the container with id main.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.main);
    }

    private JSONObject lastSent() throws Exception {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.getpebble.action.app.SEND", last.getAction());
        assertEquals(WatchFaceCatalog.getInstance(app).getAnyFace(TIMEZONES).getUuid(), last.getSerializableExtra("uuid").toString());
        // msg_data is a JSON array, so it is wrapped under key d to be parsed with JSONObject.
        return new JSONObject("{\"d\":" + last.getStringExtra("msg_data") + "}");
    }

    /**
     * Mirrors what the framework does on user input: the listener, if there is one, may veto the
     * change, and only an accepted value is set; only list and checkbox preferences are handled.
     */
    private static void choose(Preference preference, Object value) {
        if (preference.getOnPreferenceChangeListener() == null
                || preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            if (preference instanceof ListPreference) ((ListPreference) preference).setValue((String) value);
            else ((CheckBoxPreference) preference).setChecked((Boolean) value);
        }
    }

    /**
     * Depth-first search of the view tree for the first NumberPicker, returning null when there is
     * none.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void withoutAWatchTheScreenIsDisabledWithAMessage() {
        PreferenceFragment fragment = open();
        assertFalse(fragment.getPreferenceScreen().isEnabled());
        assertEquals(text(R.string.not_connected), message(latestAlert()).toString());
    }

    @Test
    public void changesAreSentToTheFaceAndSurviveReopeningAndResetResendsDefaults() throws Exception {
        Robolectric.setupContentProvider(WatchAppProvider.class, WatchAppProvider.AUTHORITY);
        PreferenceFragment fragment = open();
        assertTrue(fragment.getPreferenceScreen().isEnabled());
        // The very first broadcast starts the face on the watch, before any setting is sent.
        assertEquals("com.getpebble.action.app.START", shadowOf(app).getBroadcastIntents().get(0).getAction());

        choose(fragment.findPreference("date_format|list"), "2");
        String sent = lastSent().toString();
        assertTrue(sent, sent.contains("\"key\":1") && sent.contains("\"value\":\"2\""));
        choose(fragment.findPreference("second_zone|timezones"), "5");
        choose(fragment.findPreference("hourly_vibe|checkboxpreference"), true);
        // A garbage collection here means the rest of the test passes only if the listeners set up
        // earlier are still strongly reachable.
        System.gc();
        fragment.findPreference("update_minutes|number_picker").performClick(fragment.getPreferenceScreen());
        // The picker is set to 44 but the face receives 45, so the sent value is the picker value
        // plus one.
        picker(latestAlert().getWindow().getDecorView()).setValue(44);
        press(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        sent = lastSent().toString();
        assertTrue(sent, sent.contains("\"key\":5") && sent.contains("\"value\":45"));

        // Reopening builds a new fragment, so these values can only come from storage.
        fragment = open();
        assertEquals("2", ((ListPreference) fragment.findPreference("date_format|list")).getValue());
        assertEquals("5", ((ListPreference) fragment.findPreference("second_zone|timezones")).getValue());
        assertTrue(((CheckBoxPreference) fragment.findPreference("hourly_vibe|checkboxpreference")).isChecked());

        Preference reset = fragment.findPreference("reset");
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        // Reset broadcasts one array of eight entries and sets date_format back to "0"; the reset
        // preference is still present afterwards.
        assertEquals(8, lastSent().getJSONArray("d").length());
        assertEquals("0", ((ListPreference) fragment.findPreference("date_format|list")).getValue());
        assertNotNull(fragment.findPreference("reset"));
    }
}
