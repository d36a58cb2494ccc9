/*
 * Builds the settings screen for the watchface named in FragmentActivity's static fields. It loads
 * the base XML and points preferences at that face's own file. PreferenceScreenLoader then adds
 * the face-specific entries, and a reset entry is appended at the end. When no watch is connected,
 * the whole screen is disabled and a message is shown. Otherwise a one-time first-run message may
 * appear, and the face's app is started on the watch by its UUID.
 */
package com.briderix.lignite.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.briderix.lignite.R;
import com.briderix.lignite.account.AccountPrefs;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.catalog.Watchface;
import com.briderix.lignite.preferences.PreferenceScreenLoader;
import com.briderix.lignite.utilities.AppUtils;
import com.briderix.lignite.utilities.dialogs.DialogHelper;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;

public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        getPreferenceManager().setSharedPreferencesName(FragmentActivity.appName);
        try {
            // Load errors are only logged, so the screen then shows just the entries from the XML
            // resource.
            PreferenceScreenLoader.buildScreen(FragmentActivity.appName, this, FragmentActivity.watchfacePos);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(!FragmentActivity.connected) {
            getPreferenceScreen().setEnabled(false);
            DialogHelper.showMessage(getPreferenceScreen().getContext(), R.string.not_connected);
        } else {
            // The first-run flag is stored in the shared "user_default" store, not per face. The
            // message therefore appears only once across all watchfaces.
            if(AccountPrefs.isSettingsFirstRun(getPreferenceScreen().getContext())) {
                AccountPrefs.setSettingsFirstRun(getPreferenceScreen().getContext(), false);
                DialogHelper.showMessage(getPreferenceScreen().getContext(), R.string.initial_preference_msg);
            }
            Watchface face = WatchFaceCatalog.getInstance(getPreferenceScreen().getContext()).getAnyFace(FragmentActivity.watchfacePos);
            // The face is looked up by its catalog position, and the app is started by its UUID.
            // If the UUID string cannot be parsed, UUID.fromString throws
            // IllegalArgumentException.
            com.getpebble.android.kit.PebbleKit.startAppOnPebble(getPreferenceScreen().getContext(), UUID.fromString(face.getUuid()));
        }

        // Added last so the reset entry sits below everything the loader built. This call runs in
        // both the connected and the disconnected branch.
        addResetPreference(this);
    }

    /**
     * Uses the given fragment's screen, but takes its Context from this fragment. The click
     * listener gets both so a reset can reload into the given fragment.
     */
    public void addResetPreference(PreferenceFragment fragment) {
        PreferenceScreen preferenceScreen = fragment.getPreferenceScreen();

        PreferenceCategory preferenceCategory = new PreferenceCategory(getPreferenceScreen().getContext());
        preferenceScreen.addPreference(preferenceCategory);

        Preference resetPreference = new Preference(getPreferenceScreen().getContext());
        resetPreference.setKey("reset");
        preferenceCategory.setTitle("RESET");

        resetPreference.setTitle("Reset settings");
        resetPreference.setOnPreferenceClickListener(new ResetClickListener(this, fragment));
        preferenceCategory.addPreference(resetPreference);

        // Assigns the same screen back to the fragment after the new category is added to it.
        fragment.setPreferenceScreen(preferenceScreen);
    }
}
