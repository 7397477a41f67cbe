// Ad SDK internals stand-in (AppLovin): base of an ad loader; keeps listeners of either kind and starts loading stored ads.
package com.applovin.a.d;

import com.applovin.a.d.b.ReceivedAd;
import com.applovin.a.d.b.StoredAd;
import com.applovin.a.d.e.Task;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdLoader implements StoredAdLoadListener, com.applovin.sdk.AppLovinAdLoadListener {
    protected final SdkCore core;
    private final List<Object> listeners = new ArrayList<>();

    BaseAdLoader(SdkCore core) {
        this.core = core;
    }

    abstract StoredAd storedAdOf(ReceivedAd ad);

    abstract Task createLoadTask(StoredAd ad);

    abstract void notifyFailure(Object listener, StoredAd ad, int errorCode);

    abstract void notifyAdReceived(Object listener, ReceivedAd ad);

    public abstract void a(int errorCode);

    public abstract void a(List<com.applovin.c.a> ads);

    // Adds a listener: a StoredAdLoadListener, an AppLovinAdLoadListener, or both.
    public void addListener(Object listener) {
        listeners.add(listener);
    }

    void load(StoredAd ad) {
        createLoadTask(ad).run();
    }

    void notifyAdReceived(ReceivedAd ad) {
        for (Object listener : listeners) {
            notifyAdReceived(listener, ad);
        }
    }

    void notifyFailure(StoredAd ad, int errorCode) {
        for (Object listener : listeners) {
            notifyFailure(listener, ad, errorCode);
        }
    }
}
