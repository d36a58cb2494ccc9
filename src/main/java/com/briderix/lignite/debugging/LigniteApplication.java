package com.briderix.lignite.debugging;

import a.a.a.a.f;

import android.app.Application;
import android.content.Context;

import com.b.a.b_2;
import com.b.a.c.h;
import com.b.a.c.s;

public class LigniteApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so it is set before crash reporting is configured.
        appContext = this;

        // Gets this application so it can reach the application context for the crash flag.
        CrashReportListener crashReportListener = new CrashReportListener(this);

        h config = new s()
                .a(crashReportListener)
                .a();

        f.a(this, new b_2()
                .a(config).a());
    }
}
