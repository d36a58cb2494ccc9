/*
 * At process start, keeps the application as a static context and starts the crash reporter with a
 * config whose listener is a CrashReportListener, so a crash in the previous run sets the stored
 * crashed flag.
 */
package com.briderix.lignite.debugging;

import android.app.Application;
import android.content.Context;

import standin.crashreport.CrashReportConfig;
import standin.crashreport.CrashReportConfigBuilder;
import standin.crashreport.CrashReportKitBuilder;
import standin.crashreport.CrashReporter;

public class LigniteApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        CrashReportListener crashReportListener = new CrashReportListener(this);

        CrashReportConfig config = new CrashReportConfigBuilder()
                .listener(crashReportListener)
                .build();

        CrashReporter.start(this, new CrashReportKitBuilder()
                .config(config).build());
    }
}
