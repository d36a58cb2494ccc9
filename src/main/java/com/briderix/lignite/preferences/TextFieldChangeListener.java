/*
 * Checks each new text value against the item's maximum length before it is sent. A maximum of 0
 * means no limit. A longer value shows a toast and is rejected; any other value goes to
 * AppUtils.sendSetting with the screen position.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.preference.Preference;
import android.widget.Toast;

import com.briderix.lignite.utilities.AppUtils;

final class TextFieldChangeListener implements Preference.OnPreferenceChangeListener {
    final EditTextItem textFieldItem;
    final Context context;
    final int position;

    TextFieldChangeListener(EditTextItem textFieldItem, Context context, int position) {
        this.textFieldItem = textFieldItem;
        this.context = context;
        this.position = position;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean success = true;

        if (textFieldItem.getMaxLength() == 0) {
            AppUtils.sendSetting(context, textFieldItem, newValue, position);
        } else {
            // With a maximum of 10, an 11-character value is rejected and a 10-character value is
            // sent.
            if (newValue.toString().length() > textFieldItem.getMaxLength()) {
                Toast.makeText(context, "Length must be shorter than " + textFieldItem.getMaxLength() + " letters", Toast.LENGTH_LONG).show();
                // Returning false makes the preference keep its old stored value, so nothing is
                // sent or saved.
                success = false;
            } else {
                AppUtils.sendSetting(context, textFieldItem, newValue, position);
            }
        }

        return success;
    }
}
