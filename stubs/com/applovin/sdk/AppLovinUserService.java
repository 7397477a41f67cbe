// Ad SDK internals stand-in (AppLovin): user service.
package com.applovin.sdk;

public interface AppLovinUserService {
}
