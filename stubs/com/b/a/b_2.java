// Stand-in for the crash reporter library, which no registry serves: the builder of its kit.
package com.b.a;

import com.b.a.c.h;

public class b_2 {
    private h config;

    public b_2 a(h config) {
        this.config = config;
        return this;
    }

    public a_2 a() {
        return new a_2(config);
    }
}
