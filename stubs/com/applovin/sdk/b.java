// Ad SDK internals stand-in (AppLovin): an ad listener.
package com.applovin.sdk;

public interface b {
}
