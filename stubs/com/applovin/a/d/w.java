// Ad SDK internals stand-in (AppLovin): base of an ad loader; keeps listeners of either kind and starts loading stored ads.
package com.applovin.a.d;

import com.applovin.a.d.b.d;
import com.applovin.a.d.b.i;

import java.util.ArrayList;
import java.util.List;

public abstract class w implements r, com.applovin.sdk.d {
    protected final SdkCore core;
    private final List<Object> b = new ArrayList<>();

    w(SdkCore core) {
        this.core = core;
    }

    abstract d a(i ad);

    abstract com.applovin.a.d.e.a a(d ad);

    abstract void a(Object listener, d ad, int errorCode);

    abstract void a(Object listener, i ad);

    public abstract void a(int errorCode);

    public abstract void a(List<com.applovin.c.a> ads);

    // Adds a listener: an r, a com.applovin.sdk.d, or both.
    public void e(Object listener) {
        b.add(listener);
    }

    void g(d ad) {
        a(ad).run();
    }

    void b(i ad) {
        for (Object listener : b) {
            a(listener, ad);
        }
    }

    void c(d ad, int errorCode) {
        for (Object listener : b) {
            a(listener, ad, errorCode);
        }
    }
}
