// Stand-in for the number picker preference library, which no registry serves: a dialog
// preference with a number picker, storing the picked value under its key as an int.
package com.widget.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.NumberPicker;

public class NumberPickerPreference extends DialogPreference {
    private int minValue = 0;
    private int maxValue = 100;
    private int step = 1;
    private int value;
    private NumberPicker picker;

    public NumberPickerPreference(Context context) {
        super(context, null);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    protected View onCreateDialogView() {
        // The picker shows min, min + step, ... up to max; its own values are their indexes.
        int count = (maxValue - minValue) / step + 1;
        String[] shown = new String[count];
        for (int i = 0; i < count; i++) {
            shown[i] = String.valueOf(minValue + i * step);
        }
        picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(shown);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(0, Math.min(count - 1, (value - minValue) / step)));
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            picker.clearFocus();
            value = minValue + picker.getValue() * step;
            // Stored only when the change listener accepts it, as a preference does.
            if (callChangeListener(value)) {
                persistInt(value);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        value = getPersistedInt(defaultValue instanceof Integer ? (Integer) defaultValue : value);
    }
}
