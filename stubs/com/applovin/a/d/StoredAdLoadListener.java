// Ad SDK internals stand-in (AppLovin): listener told which stored ad failed to load.
package com.applovin.a.d;

import com.applovin.a.d.b.StoredAd;

public interface StoredAdLoadListener {
    void failedToReceiveAd(StoredAd ad, int errorCode);
}
