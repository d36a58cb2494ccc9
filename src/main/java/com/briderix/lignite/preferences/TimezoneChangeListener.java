/*
 * Forwards each new value of a timezone preference to AppUtils.sendSetting, together with its item
 * and the screen position, and returns true so the preference also stores the value.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.preference.Preference;

import com.briderix.lignite.utilities.AppUtils;

final class TimezoneChangeListener implements Preference.OnPreferenceChangeListener {
    final Context context;
    final TimezoneItem timezoneItem;
    final int position;

    TimezoneChangeListener(Context context, TimezoneItem timezoneItem, int position) {
        this.context = context;
        this.timezoneItem = timezoneItem;
        this.position = position;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppUtils.sendSetting(context, timezoneItem, newValue, position);
        return true;
    }
}
