// Ad SDK internals stand-in (AppLovin): a stored ad kept by the core; marked ones are not loaded again.
package com.applovin.a.d.b;

import com.applovin.a.d.SdkCore;

import java.util.List;

public class d {
    private final boolean a;

    public d(boolean marked) {
        this.a = marked;
    }

    public static List<d> a(SdkCore core) {
        return core.storedAds;
    }

    public boolean d() {
        return a;
    }
}
