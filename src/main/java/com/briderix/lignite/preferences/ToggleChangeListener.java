/*
 * Forwards each new value of a toggle preference to AppUtils.sendSetting, together with its item
 * and the screen position, and returns true so the preference also stores the value.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.preference.Preference;

import com.briderix.lignite.utilities.AppUtils;

final class ToggleChangeListener implements Preference.OnPreferenceChangeListener {
    final Context context;
    final SwitchItem toggleItem;
    final int position;

    ToggleChangeListener(Context context, SwitchItem toggleItem, int position) {
        this.context = context;
        this.toggleItem = toggleItem;
        this.position = position;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppUtils.sendSetting(context, toggleItem, newValue, position);
        return true;
    }
}
