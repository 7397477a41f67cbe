// Ad SDK internals stand-in (AppLovin): an ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
