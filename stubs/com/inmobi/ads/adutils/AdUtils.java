// Stand-in for the ad helper (com.inmobi.ads.adutils.AdUtils): no ad is ever filled; loadAd() answers
// onError() posted on the main looper, and showing an ad shows nothing.
package com.inmobi.ads.adutils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdUtils {

    private static AdUtils instance;

    private AdListener listener;

    public static AdUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AdUtils();
        }
        return instance;
    }

    public AdUtils setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd() {
        final AdListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onError();
                }
            }
        });
    }

    public void showAds(Activity activity) {
    }

    public void loadShowAdRate(Activity activity) {
    }
}
