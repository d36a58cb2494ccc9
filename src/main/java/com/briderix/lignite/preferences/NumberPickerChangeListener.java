package com.briderix.lignite.preferences;

import android.preference.Preference;

class NumberPickerChangeListener implements Preference.OnPreferenceChangeListener {
    final NumberPickerItem owner;

    NumberPickerChangeListener(NumberPickerItem owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference store the new value; its preferences file listener
        // then sends it.
        return true;
    }
}
