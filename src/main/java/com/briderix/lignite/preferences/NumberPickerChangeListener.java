package com.briderix.lignite.preferences;

import android.preference.Preference;

class NumberPickerChangeListener implements Preference.OnPreferenceChangeListener {
    final NumberPickerItem owner;

    NumberPickerChangeListener(NumberPickerItem owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false asks the preference not to store the new value.
        return false;
    }
}
