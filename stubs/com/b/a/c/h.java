// Stand-in for the crash reporter library, which no registry serves: its configuration, holding
// the listener.
package com.b.a.c;

public class h {
    private final aa listener;

    h(aa listener) {
        this.listener = listener;
    }

    public aa getListener() {
        return listener;
    }
}
