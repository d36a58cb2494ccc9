/*
 * Gesture kinds, each carrying the drawable name that a tutorial page resolves to show its gesture
 * hint.
 */
package com.briderix.lignite.tutorial;

public enum Gesture {
    HORIZONTAL("gesture_horizontal"), TAP("gesture_tap"), VERICAL("gesture_vertical");

    private String gestureImageName;
    private Gesture(String imageName) {
        gestureImageName = imageName;
    }

    public String getGestureImageName() {
        return gestureImageName;
    }

}
