// Ad SDK internals stand-in (InMobi): SDK state: the context it was initialised with.
package com.inmobi.commons.a;

import android.content.Context;

public final class a {
    private static Context c;

    public static void a(Context context) {
        c = context;
    }

    public static boolean a() {
        return c != null;
    }

    public static Context b() {
        return c;
    }
}
