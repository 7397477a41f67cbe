// Ad SDK internals stand-in (AppLovin): a received ad, made from the stored ad it was loaded for.
package com.applovin.a.d;

import com.applovin.a.d.b.d;

public class a_2 implements com.applovin.a.d.b.i {
    private final d a;

    public a_2(d storedAd) {
        this.a = storedAd;
    }

    public d t() {
        return a;
    }
}
