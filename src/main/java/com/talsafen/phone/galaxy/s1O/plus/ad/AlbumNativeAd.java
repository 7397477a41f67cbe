/*
 * Shows one Facebook native ad inside an album list row. The constructor inflates the row layout
 * into this NativeAdLayout and at once starts its own NativeAd load, separate from the shared
 * loader. On success the callback makes the view visible, and showAd fills the inflated views and
 * registers them for clicks. On error the adapter's removeNullFirst is called and the view is
 * hidden.
 */
package com.talsafen.phone.galaxy.s1O.plus.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumNativeAd extends NativeAdLayout {

    /**
     * The adapter that owns this row; only its removeNullFirst is used, and only from the error
     * callback.
     */
    private AlbumAdapter listener;
    private Context context;

    public AlbumNativeAd(Context context, AlbumAdapter listener) {
        super(context);

        this.listener = listener;
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.fb_native_album, this);

        loadAd();
    }

    private void loadAd() {
        // A new ad object for each view, declared final so the anonymous listener can compare it
        // with the ad each callback reports.
        final NativeAd nativeAd = new NativeAd(context, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.removeNullFirst();
                setVisibility(GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any other ad object are ignored, so only this view's own request
                // can fill it.
                if (nativeAd == null || nativeAd != ad) return;

                setVisibility(VISIBLE);
                showAd(nativeAd);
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

        nativeAd.loadAd();
    }

    private void showAd(NativeAd nativeAd) {
        // Detaches the ad from any view it was registered with before, so the registration with
        // this layout below starts from a clean state.
        nativeAd.unregisterView();

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, this);
        // Cleared first so that binding again does not stack a second AdChoices icon in the
        // container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        try {
            // A failure here is only printed: the text stays filled in and the view stays visible,
            // but clicks are not tracked.
            nativeAd.registerViewForInteraction(
                    this,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
