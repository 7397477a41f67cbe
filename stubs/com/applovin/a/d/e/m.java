// Ad SDK internals stand-in (AppLovin): task loading a stored ad. No ad is ever filled: running it reports no fill.
package com.applovin.a.d.e;

import com.applovin.a.d.b.StoredAd;
import com.applovin.a.d.SdkCore;
import com.applovin.a.d.r;

public class m extends a {
    public static final int NO_FILL = 204;
    private final StoredAd a;
    private final r b;
    private boolean c;

    public m(StoredAd storedAd, r listener, SdkCore core) {
        this.a = storedAd;
        this.b = listener;
    }

    // Whether this load is a preload.
    public void a(boolean preload) {
        this.c = preload;
    }

    @Override
    public void run() {
        b.a(a, NO_FILL);
    }
}
