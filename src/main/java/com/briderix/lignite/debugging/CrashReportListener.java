/*
 * When the crash reporter reports that the previous run crashed, sets the stored crashed flag
 * through CrashFlag.
 */
package com.briderix.lignite.debugging;

import standin.crashreport.CrashListener;

class CrashReportListener implements CrashListener {
    final LigniteApplication application;

    CrashReportListener(LigniteApplication app){
        application = app;
    }

    @Override
    public void onCrashedLastRun() {
        CrashFlag.setCrashed(application.getApplicationContext(), true);
    }
}
