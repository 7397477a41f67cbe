/*
 * Keeps one shared Facebook native ad loader that fetches an ad ahead of time and hands it to
 * whichever caller asks next. The constructor registers itself as the shared instance and starts a
 * load. requestAd either answers at once, with the loaded ad or a failure, and then starts the
 * next load; or, if a load is running, it holds the listener until an ad callback calls requestAd
 * again. The loading and loaded flags are the shared state that decide which of these paths runs.
 */
package com.talsafen.phone.galaxy.s1O.plus.ad;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class AdLoader {

    private static AdLoader instance;

    private Context context;
    private NativeAd nativeAd;
    private boolean loading;
    private boolean loaded;
    private Listener listener;

    public AdLoader(Context context) {
        instance = this;
        // The application's context: the shared loader outlives the screen that creates it.
        this.context = context.getApplicationContext();
        load();
    }

    public static AdLoader getInstance(Context context) {
        if (instance == null) {
            return new AdLoader(context);
        }

        return instance;
    }

    private void load() {
        nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loading = false;
                loaded = false;
                // A request that came while loading is answered now.
                if (listener != null) requestAd(listener);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                loaded = true;

                if (nativeAd == null || nativeAd != ad) return;
                if (listener != null) requestAd(listener);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        if (!loaded && !loading) {
            loading = true;
            loaded = false;
            nativeAd.loadAd();
        }
    }

    public void requestAd(Listener listener) {
        // Only one listener is held, so a second request made during a load replaces the first,
        // and the first gets no answer.
        this.listener = listener;

        // While a load is running, the listener is kept and answered when the load ends, and no new
        // load starts.
        if (!loading) {
            if (listener != null) {
                // Example: a request arrives mid-load; onAdLoaded sets loaded and calls requestAd;
                // the listener gets the ad; loaded is cleared; and load() fetches the next ad.
                if (loaded) {
                    listener.onNativeAdLoaded(nativeAd);
                    loaded = false;
                } else {
                    this.listener.onAdFailed();
                }
                this.listener = null;
            }

            load();
        }
    }

    public interface Listener {
        void onAdFailed();

        void onNativeAdLoaded(NativeAd ad);
    }
}
