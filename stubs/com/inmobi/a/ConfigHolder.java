// Ad SDK internals stand-in (InMobi): holder of the SDK config.
package com.inmobi.a;

public class ConfigHolder {
    private static final ConfigHolder instance = new ConfigHolder();
    public final SignalsConfig signalsConfig = new SignalsConfig();

    public static ConfigHolder getInstance() {
        return instance;
    }
}
