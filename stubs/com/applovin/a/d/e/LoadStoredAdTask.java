// Ad SDK internals stand-in (AppLovin): task loading a stored ad. No ad is ever filled: running it reports no fill.
package com.applovin.a.d.e;

import com.applovin.a.d.b.StoredAd;
import com.applovin.a.d.SdkCore;
import com.applovin.a.d.StoredAdLoadListener;

public class LoadStoredAdTask extends Task {
    public static final int NO_FILL = 204;
    private final StoredAd storedAd;
    private final StoredAdLoadListener listener;
    private boolean preload;

    public LoadStoredAdTask(StoredAd storedAd, StoredAdLoadListener listener, SdkCore core) {
        this.storedAd = storedAd;
        this.listener = listener;
    }

    // Whether this load is a preload.
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    @Override
    public void run() {
        listener.failedToReceiveAd(storedAd, NO_FILL);
    }
}
