/*
 * Robolectric tests of two ad screens. The main screen's button shows an ad, and its back press
 * offers a rate dialog instead of finishing. The full-screen ad activity closes itself after a
 * timer or when its static onFinish is called.
 */
package com.inmobi.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.rate.RateDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void adScreenShowsAnAdOnTapAndRatesOnBack() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().get();
        assertTrue(screen.findViewById(R.id.btnShowAd).performClick());
        // Running the queued main-looper work lets whatever the ad button posted complete before
        // checking that the screen is still open.
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back opens the rate dialog and leaves the screen open.
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fullScreenAdClosesItselfAfterASecondOrOnFinish() {
        MyAdActivity.startActivity(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAdActivity.class.getName(), started.getComponent().getClassName());
        // The ad activity is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        MyAdActivity ad = Robolectric.buildActivity(MyAdActivity.class, started).setup().get();
        // 500 ms is too early, and a further 600 ms (1.1 s in total) is past the one-second close.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(ad.isFinishing());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(ad.isFinishing());

        MyAdActivity next = Robolectric.buildActivity(MyAdActivity.class, started).setup().get();
        // The static onFinish closes the newly shown ad activity without waiting for the timer.
        MyAdActivity.onFinish();
        assertTrue(next.isFinishing());
    }
}
