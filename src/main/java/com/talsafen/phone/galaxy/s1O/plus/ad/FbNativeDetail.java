/*
 * Shows a Facebook native ad in a detail panel, taking the ad from the shared AdLoader rather than
 * loading its own. Both constructors check isAdEnabled first; since it returns false, each one
 * hides the view and returns before inflating the layout or requesting an ad. Past that check, the
 * listener given to requestAd hides the view on failure, or makes it visible and binds the ad
 * through showAd. The constructor used from layout XML also wires a close icon that hides the
 * panel.
 */
package com.talsafen.phone.galaxy.s1O.plus.ad;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.talsafen.phone.galaxy.s1O.plus.R;

import java.util.ArrayList;
import java.util.List;

public class FbNativeDetail extends NativeAdLayout {

    private Context context;
    /**
     * Set only by the attribute-set constructor; the plain constructor leaves it null.
     */
    private ImageView closeButton;

    /**
     * Used when the view is created in code; this path has no close button.
     */
    public FbNativeDetail(Context context) {
        super(context);

        this.context = context;

        if (!isAdEnabled()) {
            setVisibility(GONE);
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.fb_native_detail, this);
        // If the loader already holds a finished ad, this listener is called before the
        // constructor returns; otherwise it is called when the running load ends.
        AdLoader.getInstance(context).requestAd(new AdLoader.Listener() {
            @Override
            public void onAdFailed() {
                setVisibility(GONE);
            }

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // A null ad is ignored, leaving the visibility as it was.
                if (ad == null) return;

                setVisibility(VISIBLE);
                showAd(ad);
            }
        });
    }

    /**
     * Used when the view is inflated from layout XML, which passes its attributes here.
     */
    public FbNativeDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        if (!isAdEnabled()) {
            setVisibility(GONE);
            return;
        }

        // inflate returns this layout as the root, so the close icon is looked up among the views
        // just added.
        closeButton = LayoutInflater.from(context).inflate(R.layout.fb_native_detail, this)
                .findViewById(R.id.iv_native_detail__close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        AdLoader.getInstance(context).requestAd(new AdLoader.Listener() {
            @Override
            public void onAdFailed() {
                setVisibility(GONE);
            }

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                if (ad == null) return;

                setVisibility(VISIBLE);
                showAd(ad);
            }
        });

    }

    private boolean isAdEnabled() {
        return false;
    }

    private void showAd(NativeAd nativeAd) {
        // Frees the shared ad from any view it was registered with before it is bound to this
        // layout.
        nativeAd.unregisterView();

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, this);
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
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                this,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
