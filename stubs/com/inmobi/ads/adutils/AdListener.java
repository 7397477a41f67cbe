// Stand-in for the ad helper's callback interface (com.inmobi.ads.adutils.AdListener).
package com.inmobi.ads.adutils;

public interface AdListener {

    void onLoaded();

    void onError();
}
