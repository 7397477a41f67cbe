// Ad SDK internals stand-in (AppLovin): listener told which stored ad failed to load.
package com.applovin.a.d;

import com.applovin.a.d.b.d;

public interface r {
    void a(d ad, int errorCode);
}
