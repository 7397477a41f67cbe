// Ad SDK internals stand-in (AppLovin): base of an ad loader; keeps listeners of either kind and starts loading stored ads.
package com.applovin.a.d;

import com.applovin.a.d.b.ReceivedAd;
import com.applovin.a.d.b.StoredAd;

import java.util.ArrayList;
import java.util.List;

public abstract class w implements r, com.applovin.sdk.AppLovinAdLoadListener {
    protected final SdkCore core;
    private final List<Object> b = new ArrayList<>();

    w(SdkCore core) {
        this.core = core;
    }

    abstract StoredAd a(ReceivedAd ad);

    abstract com.applovin.a.d.e.a a(StoredAd ad);

    abstract void a(Object listener, StoredAd ad, int errorCode);

    abstract void a(Object listener, ReceivedAd ad);

    public abstract void a(int errorCode);

    public abstract void a(List<com.applovin.c.a> ads);

    // Adds a listener: an r, an AppLovinAdLoadListener, or both.
    public void e(Object listener) {
        b.add(listener);
    }

    void g(StoredAd ad) {
        a(ad).run();
    }

    void b(ReceivedAd ad) {
        for (Object listener : b) {
            a(listener, ad);
        }
    }

    void c(StoredAd ad, int errorCode) {
        for (Object listener : b) {
            a(listener, ad, errorCode);
        }
    }
}
