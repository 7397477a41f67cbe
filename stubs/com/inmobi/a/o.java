// Ad SDK internals stand-in (InMobi): holder of the SDK config.
package com.inmobi.a;

public class o {
    private static final o b = new o();
    public final p a_3 = new p();

    public static o a() {
        return b;
    }
}
