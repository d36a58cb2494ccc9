/*
 * Maps watch colour names, used as JSON defaults, to hex strings; toColour turns each into a
 * packed ARGB int.
 */
package com.briderix.lignite.preferences;

import android.graphics.Color;

/**
 * Watch colour names mapped to their hex codes.
 */
public enum ColourOption {
    GColourWhite("#ffffff"),
    GColourBlack("#000000"),
    GColourRed("#ff0000"),
    GColourYellow("#FFFF00"),
    GColourIslamicGreen("#009900"),
    GColourBlue("#0000FF"),
    GColourOrange("#ffa500"),
    GColourVividCerulean("#2956B2"),
    GColourGreen("#00ff00");

    String hex;

    ColourOption(String hex) {
        this.hex = hex;
    }

    public int toColour() {
        // parseColor accepts upper- and lower-case digits, and six-digit codes get full alpha, so
        // GColourRed gives 0xFFFF0000.
        return Color.parseColor(hex);
    }
}
