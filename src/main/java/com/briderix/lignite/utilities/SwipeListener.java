package com.briderix.lignite.utilities;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling on a view into onSwipeLeft or onSwipeRight. The context may still be
 * null when this is built, so nothing is read from it.
 */
public abstract class SwipeListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;

    private float downX;
    private float downY;

    public SwipeListener(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > SWIPE_DISTANCE) {
                    if (deltaX < 0) {
                        onSwipeLeft();
                    } else {
                        onSwipeRight();
                    }
                }
                break;
        }
        return true;
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();
}
