/*
 * Splash screen that starts ad loading and opens the main screen as soon as the ad loads, fails,
 * or a five-second timer ends, whichever comes first. The launched flag lets only the first of
 * these three callbacks start the main activity.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.inmobi.ads.adutils.AdListener;
import com.inmobi.ads.adutils.AdUtils;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.ad.AdLoader;

public class SplashActivity extends Activity {

  private int splashDelay = 3000;
  /**
   * Set on the first openMainActivity call, so later ad or timer callbacks do nothing.
   */
  private boolean launched = false;

  private void openMainActivity() {
    if (!launched) {
      Intent newIntent = new Intent(this, ActivityMain.class);
      startActivity(newIntent);
      launched = true;
      // Finishing removes the splash, so back from the main screen does not return here.
      finish();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    AdSettings.addTestDevice("TEST_DEVICE_HASH_1");
    AdSettings.addTestDevice("TEST_DEVICE_HASH_2");
    AdSettings.addTestDevice("TEST_DEVICE_HASH_3");
    AdLoader.getInstance(SplashActivity.this);
    AdUtils.getInstance(SplashActivity.this).setAdListener(new AdListener() {
      @Override
      public void onLoaded() {
        openMainActivity();
      }

      @Override
      public void onError() {
        openMainActivity();
      }
    }).loadAd();

    // Fallback: open the main screen after 5 seconds if no ad callback arrives
    new CountDownTimer(5000, 5000) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        openMainActivity();
      }
    }.start();

  }
}
