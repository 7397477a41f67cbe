// Ad SDK internals stand-in (AppLovin): a received ad.
package com.applovin.a.d.b;

public interface ReceivedAd extends com.applovin.sdk.AppLovinAd {
}
