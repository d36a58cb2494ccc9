// Stand-in for the crash reporter library, which no registry serves: the listener told that the
// previous run of the app ended in a crash.
package com.b.a.c;

public interface aa {
    void a();
}
