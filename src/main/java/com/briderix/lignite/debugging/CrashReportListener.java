package com.briderix.lignite.debugging;

import com.b.a.c.aa;

class CrashReportListener implements aa{
    final LigniteApplication application;

    CrashReportListener(LigniteApplication app){
        application = app;
    }

    @Override
    public void a() {
        CrashFlag.setCrashed(application.getApplicationContext(), true);
    }
}
