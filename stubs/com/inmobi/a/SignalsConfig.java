// Ad SDK internals stand-in (InMobi): signals config.
package com.inmobi.a;

public class SignalsConfig {
    public final b a = new b();

    public static class b {
        public boolean l;
        public boolean a;
        public int wifiFlags;
    }
}
