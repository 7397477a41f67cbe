// Ad SDK internals stand-in (AppLovin): a stored ad kept by the core; marked ones are not loaded again.
package com.applovin.a.d.b;

import com.applovin.a.d.SdkCore;

import java.util.List;

public class StoredAd {
    private final boolean marked;

    public StoredAd(boolean marked) {
        this.marked = marked;
    }

    public static List<StoredAd> all(SdkCore core) {
        return core.storedAds;
    }

    public boolean isMarked() {
        return marked;
    }
}
