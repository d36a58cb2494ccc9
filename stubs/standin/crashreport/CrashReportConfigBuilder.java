// Stand-in for the crash reporter library, which no registry serves: the builder of its
// configuration.
package standin.crashreport;

public class CrashReportConfigBuilder {
    private CrashListener listener;

    public CrashReportConfigBuilder listener(CrashListener listener) {
        this.listener = listener;
        return this;
    }

    public CrashReportConfig build() {
        return new CrashReportConfig(listener);
    }
}
