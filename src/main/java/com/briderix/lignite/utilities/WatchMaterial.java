package com.briderix.lignite.utilities;

/**
 * Watch hardware platforms, named as the faces' target_platforms upper-cased.
 */
public enum WatchMaterial {
    APLITE, BASALT, CHALK
}
