package com.briderix.lignite.settings;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.briderix.lignite.preferences.PreferenceScreenLoader;

import java.io.IOException;

import org.json.JSONException;

class ResetClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment owner;
    final PreferenceFragment fragment;
    ResetClickListener(SettingsFragment settingsFragment, PreferenceFragment preferenceFragment) {
        this.owner = settingsFragment;
        this.fragment = preferenceFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // Reloads using the same name and position the screen was built with; failures are
            // only logged, and only a reload that went through is reported.
            PreferenceScreenLoader.populateScreen(FragmentActivity.appName, this.fragment, FragmentActivity.watchfacePos);
            Toast.makeText(this.owner.getPreferenceScreen().getContext(), "Settings successfully reset!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returning true marks the click as handled.
        return true;
    }
}
