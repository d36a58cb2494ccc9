// Stand-in for the crash reporter library, which no registry serves: the builder of its
// configuration.
package com.b.a.c;

public class s {
    private aa listener;

    public s a(aa listener) {
        this.listener = listener;
        return this;
    }

    public h a() {
        return new h(listener);
    }
}
