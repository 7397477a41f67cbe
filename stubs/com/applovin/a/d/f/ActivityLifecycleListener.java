// Ad SDK internals stand-in (AppLovin): activity lifecycle listener.
package com.applovin.a.d.f;

import android.app.Application;

public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
}
