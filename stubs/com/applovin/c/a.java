// Ad SDK internals stand-in (AppLovin): a native ad.
package com.applovin.c;

public interface a {
}
