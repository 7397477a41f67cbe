// Ad SDK internals stand-in (AppLovin): a received ad, made from the stored ad it was loaded for.
package com.applovin.a.d;

import com.applovin.a.d.b.ReceivedAd;
import com.applovin.a.d.b.StoredAd;

public class ReceivedAdImpl implements ReceivedAd {
    private final StoredAd storedAd;

    public ReceivedAdImpl(StoredAd storedAd) {
        this.storedAd = storedAd;
    }

    public StoredAd getStoredAd() {
        return storedAd;
    }
}
