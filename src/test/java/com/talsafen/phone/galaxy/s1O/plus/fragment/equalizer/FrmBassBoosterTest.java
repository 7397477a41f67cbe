/*
 * Tests the bass page of the equalizer panel. The bass and 3D dials are turned and a reverb is
 * chosen, and each value must be saved to preferences, passed to the listener and restored when
 * the panel opens again. An instance of FrmEqualizerTest opens the panel, records the listener's
 * calls and, in tearDown, resets the static state it changes. Dial positions are read from
 * AnalogController's private progress field.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.TestLibrary;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityDetail;
import com.talsafen.phone.galaxy.s1O.plus.common.AnalogController;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrmBassBoosterTest {

    /**
     * Holds the recorded listener calls that lastCall reads.
     */
    private final FrmEqualizerTest panel = new FrmEqualizerTest();

    @After
    public void tearDown() {
        // Resets the static listener and the shadow's preset list, so neither carries into other
        // tests.
        panel.tearDown();
    }

    /** Touches the dial at (fx, fy), fractions of its size, as a user turning it does. */
    static void turn(View page, int dialId, float fx, float fy) {
        View dial = page.findViewById(dialId);
        long t = SystemClock.uptimeMillis();
        // The fractions scale by the dial's laid-out size, so the page must be laid out first or
        // both points are 0. (1, 0.5) is the middle of the right edge.
        float x = dial.getWidth() * fx, y = dial.getHeight() * fy;
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static int dial(FrmBassBooster booster, int dialId) throws Exception {
        // progress is private and is read by reflection, so renaming that field breaks this
        // lookup.
        Field progress = AnalogController.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(booster.getView().findViewById(dialId));
    }

    /** Closes the equalizer panel and opens it again on its bass page. */
    private FrmBassBooster reopen(ActivityDetail detail) {
        // Back closes the panel and the volume button opens it again, so the values read
        // afterwards come back through the reopened page.
        detail.onBackPressed();
        detail.findViewById(R.id.imVolume).performClick();
        TestLibrary.layout(detail);
        // The bass page is the second child of the fragment in frEqualizer.
        return (FrmBassBooster) detail.getSupportFragmentManager().findFragmentById(R.id.frEqualizer)
                .getChildFragmentManager().getFragments().get(1);
    }

    @Test
    public void dialsAndReverbAreSavedPushedAndRestored() throws Exception {
        FrmBassBooster booster = panel.openPanel(FrmBassBooster.class);
        ActivityDetail detail = (ActivityDetail) booster.getActivity();
        detail.findViewById(R.id.ll_bass_booster).performClick();
        TestLibrary.layout(detail);
        View page = booster.getView();

        turn(page, R.id.analog_bass, 1f, 0.5f);
        // Touching the right edge at half height sets the bass dial to 41.
        assertEquals(41, dial(booster, R.id.analog_bass));
        int bass = MyApplication.getPreferences().getInt("bass_boost", 0);
        assertTrue(bass > 0);
        // The listener method named onPresetSelected receives the stored bass strength.
        assertEquals("onPresetSelected [" + bass + "]", panel.lastCall());
        turn(page, R.id.analog_3d, 0.5f, 0f);
        int virtualizer = MyApplication.getPreferences().getInt("virtualizer", 0);
        // A touch at the top middle stores a smaller strength than the bass turn did.
        assertTrue(virtualizer > 0 && virtualizer < bass);
        // onBandSelected receives the stored virtualizer strength.
        assertEquals("onBandSelected [" + virtualizer + "]", panel.lastCall());

        page.findViewById(R.id.ll_reverb).performClick();
        TestLibrary.idle();
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.reverb);
        // The popup offers one row for each entry of R.array.reverb.
        assertEquals(names.length, shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow()
                .getListView().getCount());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(3);
        TestLibrary.layout(detail);
        // Item 3 shows as "Large Room", and its index 3 is saved under reverb and passed through
        // setBassStrength.
        assertEquals("Large Room", ((TextView) page.findViewById(R.id.tv_reverb_value)).getText().toString());
        assertEquals(3, MyApplication.getPreferences().getInt("reverb", 0));
        assertEquals("setBassStrength [3]", panel.lastCall());

        FrmBassBooster again = reopen(detail);
        assertEquals(41, dial(again, R.id.analog_bass));
        // The 3D dial reopens at 25, from its saved strength.
        assertEquals(25, dial(again, R.id.analog_3d));
        // The reverb spinner reopens on the saved index 3.
        assertEquals(3, ((Spinner) again.getView().findViewById(R.id.spinner_reverb)).getSelectedItemPosition());
    }

    @Test
    public void aFullTurnStaysInTheEffectsStrengthRangeAndIsRestored() throws Exception {
        FrmBassBooster booster = panel.openPanel(FrmBassBooster.class);
        // The bottom-right corner (1, 1) is used as the largest turn for both dials.
        turn(booster.getView(), R.id.analog_bass, 1f, 1f);
        turn(booster.getView(), R.id.analog_3d, 1f, 1f);
        // BassBoost and Virtualizer take strengths 0..1000.
        assertTrue(MyApplication.getPreferences().getInt("bass_boost", 0) <= 1000);
        assertTrue(MyApplication.getPreferences().getInt("virtualizer", 0) <= 1000);
        FrmBassBooster again = reopen((ActivityDetail) booster.getActivity());
        // Both dials reopen at 49 from the strengths saved by that turn.
        assertEquals(49, dial(again, R.id.analog_bass));
        assertEquals(49, dial(again, R.id.analog_3d));
    }
}
