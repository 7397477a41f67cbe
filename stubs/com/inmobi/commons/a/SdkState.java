// Ad SDK internals stand-in (InMobi): SDK state: the context it was initialised with.
package com.inmobi.commons.a;

import android.content.Context;

public final class SdkState {
    private static Context context;

    public static void setContext(Context context) {
        SdkState.context = context;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }
}
