// Ad SDK internals stand-in (InMobi): error reporter; nothing is sent, errors are logged.
package com.inmobi.commons.core.a;

import android.util.Log;

public final class a {
    private static final a b = new a();

    public static a a() {
        return b;
    }

    public void a(com.inmobi.commons.core.e.a event) {
        Log.w("ErrorReporter", "error", event.a);
    }
}
