/*
 * Entry screen that registers ad test devices, shows the activity_ad_main layout and starts ad
 * loading through AdUtils. The btnShowAd button asks AdUtils to show ads, and pressing back opens
 * the rate dialog.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.ads.AdSettings;
import com.inmobi.ads.adutils.AdUtils;
import com.inmobi.ads.service.AppMeasurementService;
import com.inmobi.ads.utils.LogUtils;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.rate.RateDialog;

public class MainActivity extends Activity {
    public static MainActivity INSTANCE;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this activity here.
        RateDialog.showRateDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSettings.addTestDevice("e6479a9a-0bd6-4297-8161-6353b71f7060");
        AdSettings.addTestDevice("7e4fb2bd-312d-4b85-88aa-19cf6bc383dc");

        LogUtils.logError("XXX");
        AdSettings.addTestDevice("3bd1f7f2-3950-4cb6-a759-45dd4b433bd9");
        setContentView(R.layout.activity_ad_main);
        findViewById(R.id.btnShowAd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.getInstance(MainActivity.this).showAds(MainActivity.this);
            }
        });
        // The app is registered with AppMeasurementService before AdUtils starts its loading
        // calls.
        AppMeasurementService.setActiveApp(this);
        // The show rate is loaded before the ad itself is requested.
        AdUtils.getInstance(MainActivity.this).loadShowAdRate(MainActivity.this);
        AdUtils.getInstance(MainActivity.this).loadAd();
    }


}
