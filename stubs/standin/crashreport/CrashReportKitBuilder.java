// Stand-in for the crash reporter library, which no registry serves: the builder of its kit.
package standin.crashreport;

public class CrashReportKitBuilder {
    private CrashReportConfig config;

    public CrashReportKitBuilder config(CrashReportConfig config) {
        this.config = config;
        return this;
    }

    public CrashReportKit build() {
        return new CrashReportKit(config);
    }
}
