package com.briderix.lignite.utilities;

public class AppConstants {

    /**
     * Number of tutorial pages, Tutorial1 to Tutorial8.
     */
    public static final int tutorialPageCount = 8;

    /**
     * Name of the legacy preferences file that holds the old account token.
     */
    public static final String userTokenKey = "UserToken";
}
