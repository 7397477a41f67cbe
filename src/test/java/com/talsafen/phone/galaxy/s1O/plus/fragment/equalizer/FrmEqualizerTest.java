/*
 * Tests the equalizer page of the panel on the now-playing screen against a shadow Equalizer that
 * acts like a phone's. The shadow has a -15..+15 dB range, a +3 dB level for every band, and a
 * preset list that tests can change or set to null. openPanel installs a listener proxy that logs
 * each call as "method [args]", opens the panel and returns the page asked for, and tearDown puts
 * the static preset list and listener back. FrmBassBoosterTest uses these helpers through an
 * instance.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.TestLibrary;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityDetail;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.model.Equalizer2;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrmEqualizerTest.Device.class)
public class FrmEqualizerTest {

    /** A phone's equalizer (Robolectric's has no presets, levels 0..0): -15..+15 dB, presets at +3 dB. */
    @Implements(Equalizer.class)
    public static class Device extends ShadowEqualizer {
        /**
         * Static, so a test can set it before the panel creates its equalizer. tearDown restores
         * the two default presets.
         */
        static String[] presets = {"Normal", "Rock"}; // null: the effect cannot be created

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // With no presets, every parameter read throws, so the effect cannot be opened.
            if (presets == null) {
                throw new UnsupportedOperationException("no effect engine");
            }
            // Reads the key in native order from a duplicate, which leaves the byte order and
            // position of the caller's buffer as they were.
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            // The first int of the parameter selects the query, and any other query falls through
            // to Robolectric's shadow.
            switch (key.getInt(0)) {
                case 1: // level range
                    return shorts(-1500, 1500);
                case 2: // band level
                    // Returns 300 millibels, which the page shows as +3dB.
                    return shorts(300);
                case 7: // number of presets
                    return shorts(presets.length);
                case 8: // preset name
                    // The preset index is the int that follows the key, and the returned name ends
                    // with a NUL byte.
                    return Optional.of(ByteBuffer.wrap((presets[key.getInt(4)] + "\0").getBytes()));
                default:
                    return super.getDefaultParameter(parameter);
            }
        }

        private static Optional<ByteBuffer> shorts(int... values) {
            // Each value becomes one native-order short. For example, shorts(-1500, 1500) fills 4
            // bytes, with the minimum first.
            ByteBuffer buffer = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
            for (int i = 0; i < values.length; i++) {
                buffer.putShort(2 * i, (short) values[i]);
            }
            return Optional.of(buffer);
        }
    }

    /** Calls to the service's listener: "method [arguments]". */
    final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        // presets and listener are static, so each test resets them for the next one.
        Device.presets = new String[]{"Normal", "Rock"};
        FrmEqualizerManager.listener = null;
    }

    /** Opens the now-playing screen, records the listener's calls, opens the equalizer panel, returns its page. */
    <T extends Fragment> T openPanel(Class<T> page) {
        // A dynamic proxy implements the listener interface and records every call. It returns
        // null, which suits only methods that return nothing.
        FrmEqualizerManager.setListener((FrmEqualizerManager.EqualizerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FrmEqualizerManager.EqualizerListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + " " + Arrays.toString(args));
                    return null;
                }));
        // Built without extras.
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class).setup().get();
        detail.findViewById(R.id.imVolume).performClick();
        TestLibrary.layout(detail);
        // The pages are child fragments of the fragment in frEqualizer. The first one of the
        // requested class is returned, and a missing page fails the test.
        Fragment manager = detail.getSupportFragmentManager().findFragmentById(R.id.frEqualizer);
        for (Fragment fragment : manager.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no page " + page);
    }

    String lastCall() {
        // Throws if no call has been recorded.
        return calls.get(calls.size() - 1);
    }

    static SharedPreferences prefs() {
        return MyApplication.getPreferences();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Touches the top (highest level) of a band slider. */
    static void pushUp(View page, int sliderId) {
        View bar = page.findViewById(sliderId);
        long t = SystemClock.uptimeMillis();
        // A touch at x 5, y 0 is the top of the slider, which is its highest level.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 0, 0));
        TestLibrary.layout((Activity) page.getContext());
    }

    static RecyclerView presetsDialog(View page) {
        // The options button opens a dialog whose rcv_equalizer list holds the device's presets.
        page.findViewById(R.id.btn_options).performClick();
        TestLibrary.idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.rcv_equalizer);
    }

    @Test
    public void equalizerSwitchesMovesBandsAndOffersPresets() {
        // Three presets, all of which the dialog below must list.
        Device.presets = new String[]{"Normal", "Rock", "Live"}; // the last one the device's own
        View page = openPanel(FrmEqualizer.class).getView();
        page.findViewById(R.id.ll_coasting).performClick();
        TestLibrary.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestLibrary.idle();
        assertTrue(prefs().getBoolean("equalizer_turn", false));
        assertEquals(View.GONE, page.findViewById(R.id.ll_coasting).getVisibility());
        // The switch turns the equalizer off again and shows the row.
        page.findViewById(R.id.SwitchView).performClick();
        assertFalse(prefs().getBoolean("equalizer_turn", true));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_coasting).getVisibility());

        assertEquals("0dB", text(page, R.id.tv_2khz));
        pushUp(page, R.id.seekbar_50hz);
        // The top of the slider gives +15 dB, the maximum of the shadow's range.
        assertEquals("+15dB", text(page, R.id.tv_50hz));
        // Saved as JSON in an Equalizer2 whose bass holds 1500 millibels.
        assertEquals(1500, new Gson().fromJson(prefs().getString("equalizer", ""), Equalizer2.class).getBass());
        // Five band levels go to the listener, with the 50 Hz band first.
        assertEquals("setBandLevels [1500, 0, 0, 0, 0]", lastCall());

        Spinner presets = page.findViewById(R.id.spinner);
        // The spinner starts with Custom, followed by the device's presets.
        assertEquals("Custom Normal Rock", presets.getItemAtPosition(0) + " " + presets.getItemAtPosition(1)
                + " " + presets.getItemAtPosition(2));
        assertEquals(Arrays.asList("Normal", "Rock", "Live"), TestLibrary.rows(presetsDialog(page), R.id.tv_equalizer));
    }

    @Test
    public void equalizerThatCannotOpenSaysSoAndOkClosesThePanel() {
        // With no presets, the shadow throws when the effect is read.
        Device.presets = null;
        ActivityDetail detail = (ActivityDetail) openPanel(FrmEqualizer.class).getActivity();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The page shows this alert in place of working controls.
        assertEquals("Can not open Equalizer. Please try again.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLibrary.idle();
        // OK hides the panel container.
        assertEquals(View.GONE, detail.findViewById(R.id.frEqualizer).getVisibility());
    }

    @Test
    public void presetFromTheDialogMovesBandsUntilTheUserTakesOver() {
        View page = openPanel(FrmEqualizer.class).getView();
        // Row 1 of the dialog is Rock.
        TestLibrary.tapRow(presetsDialog(page), 1);
        TestLibrary.layout((Activity) page.getContext());
        assertEquals("Rock", text(page, R.id.tv_options));
        assertEquals("+3dB", text(page, R.id.tv_2khz));
        // Stored as 2, Rock's place in the spinner, where Custom is 0.
        assertEquals(2, prefs().getInt("preset", 0));
        // The preset sets every band to the shadow's 300.
        assertEquals("setBandLevels [300, 300, 300, 300, 300]", lastCall());

        pushUp(page, R.id.seekbar_2khz);
        // Moving a band by hand switches the label back to Custom, and the other bands keep the
        // preset's +3 dB.
        assertEquals("Custom", text(page, R.id.tv_options));
        assertEquals("+3dB", text(page, R.id.tv_50hz));
        assertEquals("+15dB", text(page, R.id.tv_2khz));
    }
}
