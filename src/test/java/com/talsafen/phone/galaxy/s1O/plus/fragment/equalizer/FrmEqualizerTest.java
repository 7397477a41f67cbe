package com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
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

import com.google.gson.Gson;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.TestLibrary;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityDetail;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.common.SwitchView;
import com.talsafen.phone.galaxy.s1O.plus.model.Equalizer2;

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

    /**
     * The host's equalizer as a phone reports it (Robolectric's own reports 5 bands, no presets and a
     * level range of 0..0): bands of -15..+15 dB, presets "Normal" and "Rock", each setting a band to +3 dB.
     */
    @Implements(Equalizer.class)
    public static class Device extends ShadowEqualizer {
        static boolean broken;
        static String[] presets = {"Normal", "Rock"};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            if (broken) {
                throw new UnsupportedOperationException("no effect engine");
            }
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
            switch (key.getInt(0)) {
                case 1: // level range
                    return Optional.of(value.putShort(0, (short) -1500).putShort(2, (short) 1500));
                case 2: // band level
                    return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) 300));
                case 7: // number of presets
                    return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, (short) presets.length));
                case 8: // preset name
                    return Optional.of(ByteBuffer.wrap((presets[key.getInt(4)] + "\0").getBytes()));
                default:
                    return super.getDefaultParameter(parameter);
            }
        }
    }

    final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() {
        Device.broken = false;
        Device.presets = new String[]{"Normal", "Rock"};
        FrmEqualizerManager.listener = null;
    }

    /** Opens the now-playing screen with a recording listener and its equalizer panel; returns the panel's page. */
    <T extends Fragment> T openPanel(Class<T> page) {
        FrmEqualizerManager.setListener(new FrmEqualizerManager.EqualizerListener() {
            public void setBassStrength(short strength) {
                calls.add("reverb " + strength);
            }

            public void onPresetSelected(int presetPos) {
                calls.add("bass " + presetPos);
            }

            public void onBandSelected(int bandLevel) {
                calls.add("3d " + bandLevel);
            }

            public void setBandLevels(short b1, short b2, short b3, short b4, short b5) {
                calls.add("bands " + b1 + " " + b2 + " " + b3 + " " + b4 + " " + b5);
            }
        });
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class).setup().get();
        detail.findViewById(R.id.imVolume).performClick();
        TestLibrary.layout(detail);
        Fragment manager = detail.getSupportFragmentManager().findFragmentById(R.id.frEqualizer);
        for (Fragment fragment : manager.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        throw new AssertionError("no page " + page);
    }

    static SharedPreferences prefs() {
        return MyApplication.getPreferences();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Touches the top of a band slider as a user does (the top is the highest level). */
    static void pushUp(View page, int sliderId) {
        View bar = page.findViewById(sliderId);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 0, 0));
        TestLibrary.idle();
    }

    static RecyclerView presetsDialog(View page) {
        page.findViewById(R.id.btn_options).performClick();
        TestLibrary.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        TestLibrary.idle();
        return dialog.findViewById(R.id.rcv_equalizer);
    }

    @Test
    public void equalizerSwitchesMovesBandsAndOffersPresets() {
        FrmEqualizer equalizer = openPanel(FrmEqualizer.class);
        View page = equalizer.getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_coasting).getVisibility());
        page.findViewById(R.id.ll_coasting).performClick();
        TestLibrary.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLibrary.idle();
        assertTrue(prefs().getBoolean("equalizer_turn", false));
        assertEquals(View.GONE, page.findViewById(R.id.ll_coasting).getVisibility());
        SwitchView onOff = page.findViewById(R.id.SwitchView);
        onOff.performClick();
        assertFalse(prefs().getBoolean("equalizer_turn", true));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_coasting).getVisibility());

        assertEquals("0dB", text(page, R.id.tv_50hz));
        assertEquals("0dB", text(page, R.id.tv_2khz));
        pushUp(page, R.id.seekbar_50hz);
        assertEquals("+15dB", text(page, R.id.tv_50hz));
        assertEquals(1500, new Gson().fromJson(prefs().getString("equalizer", ""), Equalizer2.class).getBass());
        assertEquals("bands 1500 0 0 0 0", calls.get(calls.size() - 1));

        Spinner presets = page.findViewById(R.id.spinner);
        assertEquals(3, presets.getCount());
        assertEquals(Arrays.asList("Custom", "Normal", "Rock"),
                Arrays.asList(presets.getItemAtPosition(0), presets.getItemAtPosition(1), presets.getItemAtPosition(2)));
        assertEquals(Arrays.asList("Normal", "Rock"), TestLibrary.rows(presetsDialog(page), R.id.tv_equalizer));
    }

    @Test
    public void equalizerThatCannotOpenSaysSoAndOkClosesThePanel() {
        Device.broken = true;
        ActivityDetail detail = (ActivityDetail) openPanel(FrmEqualizer.class).getActivity();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Can not open Equalizer. Please try again.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLibrary.idle();
        assertEquals(View.GONE, detail.findViewById(R.id.frEqualizer).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loDetails).getVisibility());
    }

    @Test
    public void presetFromTheDialogMovesBandsUntilTheUserTakesOver() {
        FrmEqualizer equalizer = openPanel(FrmEqualizer.class);
        View page = equalizer.getView();
        TestLibrary.tapRow(presetsDialog(page), 1);
        TestLibrary.layout(equalizer.getActivity());
        assertEquals("Rock", text(page, R.id.tv_options));
        assertEquals("+3dB", text(page, R.id.tv_50hz));
        assertEquals("+3dB", text(page, R.id.tv_2khz));
        assertEquals(2, prefs().getInt("preset", 0));
        assertEquals("bands 300 300 300 300 300", calls.get(calls.size() - 1));

        pushUp(page, R.id.seekbar_2khz);
        TestLibrary.layout(equalizer.getActivity());
        assertEquals("Custom", text(page, R.id.tv_options));
        assertEquals("+3dB", text(page, R.id.tv_50hz));
        assertEquals("+15dB", text(page, R.id.tv_2khz));
    }

    @Test
    public void reopeningRestoresLevelsAndSwitch() {
        FrmEqualizer equalizer = openPanel(FrmEqualizer.class);
        pushUp(equalizer.getView(), R.id.seekbar_320hz);
        equalizer.getView().findViewById(R.id.SwitchView).performClick();
        ActivityDetail detail = (ActivityDetail) equalizer.getActivity();
        detail.onBackPressed();
        detail.findViewById(R.id.imVolume).performClick();
        TestLibrary.layout(detail);
        View page = detail.getSupportFragmentManager().findFragmentById(R.id.frEqualizer).getView()
                .findViewById(R.id.view_pager);
        assertEquals("+15dB", text(page, R.id.tv_320hz));
        assertEquals("0dB", text(page, R.id.tv_50hz));
        assertTrue(((SwitchView) page.findViewById(R.id.SwitchView)).isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.ll_coasting).getVisibility());
    }

    @Test
    public void presetsDialogListsAPresetOfAnyName() {
        Device.presets = new String[]{"Normal", "Latin"};
        View page = openPanel(FrmEqualizer.class).getView();
        assertEquals(Arrays.asList("Normal", "Latin"), TestLibrary.rows(presetsDialog(page), R.id.tv_equalizer));
    }
}
