/*
 * Lists the known watch models, each tied to one WatchMaterial platform. Every key is derived from
 * the constant's name: lower-cased for string and drawable resource lookups, stripped of
 * underscores for the compact key, and title-cased for display. The ordinal doubles as the model's
 * index, so inserting or reordering constants changes what fromIndex and getIndex map to.
 */
package com.briderix.lignite.utilities;

import android.content.Context;

/**
 * Every watch model the app knows, in chooser order: the ordinal is the model's index.
 */
public enum WatchModel {
    TINTIN_BLACK(WatchMaterial.APLITE),
    TINTIN_WHITE(WatchMaterial.APLITE),
    TINTIN_RED(WatchMaterial.APLITE),
    TINTIN_ORANGE(WatchMaterial.APLITE),
    TINTIN_GREY(WatchMaterial.APLITE),
    BIANCA_SILVER(WatchMaterial.APLITE),
    BIANCA_BLACK(WatchMaterial.APLITE),
    SNOWY_WHITE(WatchMaterial.BASALT),
    SNOWY_BLACK(WatchMaterial.BASALT),
    SNOWY_RED(WatchMaterial.BASALT),
    BOBBY_SILVER(WatchMaterial.BASALT),
    BOBBY_BLACK(WatchMaterial.BASALT),
    BOBBY_GOLD(WatchMaterial.BASALT),
    CHALK_14_BLACK(WatchMaterial.CHALK),
    CHALK_14_SILVER(WatchMaterial.CHALK),
    CHALK_20_BLACK(WatchMaterial.CHALK);

    private WatchMaterial material;

    WatchModel(WatchMaterial material) {
        this.material = material;
    }

    public WatchMaterial getMaterial() {
        return material;
    }

    public boolean isBasalt() {
        return material == WatchMaterial.BASALT;
    }

    public boolean isChalk() {
        return material == WatchMaterial.CHALK;
    }

    /**
     * Lower-case key, e.g. "snowy_black": the name of the model's label string and watch drawable.
     */
    public String getResourceKey() {
        return name().toLowerCase();
    }

    /**
     * The stored upper-cased key back to its model.
     */
    public static WatchModel fromName(String name) {
        // valueOf throws IllegalArgumentException for a name no constant has, and
        // NullPointerException for null.
        return valueOf(name);
    }

    public static WatchModel fromIndex(int index) {
        // There are 16 models, so valid indexes are 0 to 15; any other index throws
        // ArrayIndexOutOfBoundsException.
        return values()[index];
    }

    public int getIndex() {
        return ordinal();
    }

    /**
     * "SNOWY_BLACK" gives "Snowy Black".
     */
    public String getDisplayName() {
        StringBuilder builder = new StringBuilder();
        // "CHALK_14_BLACK" splits into CHALK, 14 and BLACK; each word keeps its first character
        // and lower-cases the rest, giving "Chalk 14 Black".
        for (String word : name().split("_")) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return builder.toString();
    }

    public String getLocalizedLabel(Context context) {
        // When no string has this key, getIdentifier gives 0 and getString then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(getResourceKey(), "string", context.getPackageName()));
    }

    public String getName() {
        return getDisplayName();
    }

    /**
     * The key without separators, e.g. "snowyblack".
     */
    public String getCompactKey() {
        // CHALK_14_BLACK gives "chalk14black".
        return getResourceKey().replace("_", "");
    }

    public int getDrawableId(Context context) {
        // Returns 0 when the package has no drawable named by the resource key.
        return context.getResources().getIdentifier(getResourceKey(), "drawable", context.getPackageName());
    }
}
