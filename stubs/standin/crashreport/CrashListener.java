// Stand-in for the crash reporter library, which no registry serves: the listener told that the
// previous run of the app ended in a crash.
package standin.crashreport;

public interface CrashListener {
    void onCrashedLastRun();
}
