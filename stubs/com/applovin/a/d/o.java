// Ad SDK internals stand-in (AppLovin): the SDK core, keeping settings and the stored ads.
package com.applovin.a.d;

import com.applovin.a.d.b.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class o {
    private final Map<String, String> c = new HashMap<>();
    public final List<d> b = new ArrayList<>();

    public String a(String key) {
        return c.get(key);
    }

    public void a(String key, String value) {
        c.put(key, value);
    }
}
