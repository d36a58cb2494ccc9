package com.briderix.lignite.catalog;

public class ErrorReporter {

    /**
     * Accepts null; Watchface passes e.getCause(), which can be null.
     */
    public static void logThrowable(Throwable throwable) {
    }

}
