// Ad SDK internals stand-in (AppLovin): the SDK core, keeping settings and the stored ads.
package com.applovin.a.d;

import com.applovin.a.d.b.StoredAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkCore {
    private final Map<String, String> settings = new HashMap<>();
    public final List<StoredAd> storedAds = new ArrayList<>();

    public String getSetting(String key) {
        return settings.get(key);
    }

    public void setSetting(String key, String value) {
        settings.put(key, value);
    }
}
