/*
 * EditText that tells an optional EditTextBackListener when the back key is released, before the
 * input method sees it, and then lets normal key dispatch continue. Callers attach the listener
 * with setOnEditTextBackListener.
 */
package com.briderix.lignite.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {
    private EditTextBackListener backListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP fires the callback, so one back press gives one call, not two.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener != null) {
                backListener.onBack();
            }
        }
        // The event is passed on whether or not a listener ran, so the listener observes the back
        // press without consuming it.
        return super.dispatchKeyEvent(event);
    }

    public void setOnEditTextBackListener(EditTextBackListener listener) {
        this.backListener = listener;
    }
}
