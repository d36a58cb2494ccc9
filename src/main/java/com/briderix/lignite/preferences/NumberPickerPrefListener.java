package com.briderix.lignite.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.briderix.lignite.utilities.AppUtils;

/**
 * Watches a screen's whole SharedPreferences file. When the key of its number picker item changes,
 * it reads the stored int and sends it with AppUtils.sendSetting at the given screen position.
 */
final class NumberPickerPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final NumberPickerItem numberPickerItem;
    final Context context;
    final int position;

    NumberPickerPrefListener(NumberPickerItem numberPickerItem, Context context, int position) {
        this.numberPickerItem = numberPickerItem;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys in the same file belong to other items and are ignored.
        if (key.equals(numberPickerItem.getPrefKey())) {
            // Reads 0 if the value was removed.
            int newValue = sharedPreferences.getInt(key, 0);
            AppUtils.sendSetting(context, numberPickerItem, newValue, position);
        }
    }
}
