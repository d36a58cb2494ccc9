// Stand-in for the crash reporter library, which no registry serves: its configuration, holding
// the listener.
package standin.crashreport;

public class CrashReportConfig {
    private final CrashListener listener;

    CrashReportConfig(CrashListener listener) {
        this.listener = listener;
    }

    public CrashListener getListener() {
        return listener;
    }
}
