/*
 * Forwards each new value of a colour preference to AppUtils.sendSetting, together with its item
 * and the screen position, and returns true so the preference also stores the value.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.preference.Preference;

import com.briderix.lignite.utilities.AppUtils;

final class ColourChangeListener implements Preference.OnPreferenceChangeListener {
    final Context context;
    final ColourItem colourItem;
    final int position;

    ColourChangeListener(Context context, ColourItem colourItem, int position) {
        this.context = context;
        this.colourItem = colourItem;
        this.position = position;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppUtils.sendSetting(context, colourItem, newValue, position);
        return true;
    }
}
