/*
 * Returns false so the click is not treated as handled and the preference's own click behaviour
 * goes ahead.
 */
package com.briderix.lignite.preferences;

import android.preference.Preference;

class NumberPickerClickListener implements Preference.OnPreferenceClickListener {
    final NumberPickerItem owner;

    NumberPickerClickListener(NumberPickerItem owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
