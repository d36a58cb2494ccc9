/*
 * Passes context and attributes through to AmbilWarnaPreference so preference XML can inflate it.
 */
package com.briderix.lignite.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class ColourPickerView extends yuku.ambilwarna.widget.AmbilWarnaPreference {

    public ColourPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
