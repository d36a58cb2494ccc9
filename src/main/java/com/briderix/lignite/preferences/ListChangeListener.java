/*
 * Forwards each new value of a list preference to AppUtils.sendSetting, together with its item and
 * the screen position, and returns true so the preference also stores the value.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.preference.Preference;

import com.briderix.lignite.utilities.AppUtils;

final class ListChangeListener implements Preference.OnPreferenceChangeListener {
    final Context context;
    final ListItem listItem;
    final int position;

    ListChangeListener(Context context, ListItem listItem, int position) {
        this.context = context;
        this.listItem = listItem;
        this.position = position;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppUtils.sendSetting(context, listItem, newValue, position);
        return true;
    }
}
