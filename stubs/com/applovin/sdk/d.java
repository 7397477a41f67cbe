// Ad SDK internals stand-in (AppLovin): ad load listener.
package com.applovin.sdk;

public interface d {
    void adReceived(a ad);

    void failedToReceiveAd(int errorCode);
}
