/*
 * Robolectric tests of the now-playing screen, opened on song B of a three-song library. They
 * check the shown name, artist and times, and the progress updates that arrive over EventBus as a
 * pair of duration and position strings. They also check the broadcasts sent by the control
 * buttons and by tapping the slider, and the random, repeat and favourite toggles with their saved
 * state. Finally they check the two overlay panels and that back closes them before it closes the
 * screen.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.TestLibrary;
import com.talsafen.phone.galaxy.s1O.plus.data.MediaRepository;
import com.talsafen.phone.galaxy.s1O.plus.data.SongDatabase;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAudioDetail;
import com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer.FrmEqualizerManager;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.NamePair;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {

    /**
     * Each control broadcast's action is this prefix followed by a short name such as play or
     * next.
     */
    private static final String ACTION = "com.talsafen.phone.galaxy.s1O.plus.action.";

    /** Opens the now-playing screen with the extras the bottom bar sends, on song B (120 s) of the library. */
    static ActivityDetail open(float progress) throws Exception {
        TestLibrary.library(3);
        Application app = RuntimeEnvironment.getApplication();
        // Index 1 is song B: the library numbers songs from 1, so this song has id 2 and lasts 2 ×
        // 60 s = 120 s.
        Song song = new MediaRepository(app).getSongs().get(1);
        Intent intent = new Intent(app, ActivityDetail.class)
                .putExtra("key put intent details", song).putExtra("key put intent", progress);
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
        TestLibrary.layout(detail);
        return detail;
    }

    static void click(ActivityDetail detail, int id) {
        detail.findViewById(id).performClick();
        TestLibrary.idle();
    }

    static String text(ActivityDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    private static int icon(ActivityDetail detail, int id) {
        // The resource id the image was created from tells which icon is showing.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nowPlayingShowsFollowsAndControlsTheSong() throws Exception {
        ActivityDetail detail = open(30000f);
        assertEquals("Song B.mp3", text(detail, R.id.tvNameDetail));
        // Song 2 gets artist index 2 % 2 = 0.
        assertEquals("Artist 0", text(detail, R.id.tvArtistDetail));
        assertEquals(CommonUtils.formatDuration(120000f), text(detail, R.id.tvTimeMaxDetail));
        // A start position of 30000 ms shows as minutes and seconds, 00:30.
        assertEquals("00:30", text(detail, R.id.tvTimeCount));

        // The pair holds the duration and then the position, both as millisecond strings, and the
        // slider's progress becomes the position itself.
        EventBus.getDefault().post(new NamePair("120000", "45000"));
        SeekBar slider = detail.findViewById(R.id.slider);
        assertEquals(45000, slider.getProgress());
        assertEquals("00:45", text(detail, R.id.tvTimeCount));

        click(detail, R.id.imPlayDetail);
        click(detail, R.id.imNextDetail);
        click(detail, R.id.imPreviousDetail);
        // Only the three newest broadcasts are checked, so anything sent while the screen opened
        // does not affect the result.
        int n = broadcasts().size();
        assertEquals(ACTION + "play", broadcasts().get(n - 3).getAction());
        assertEquals(ACTION + "next", broadcasts().get(n - 2).getAction());
        assertEquals(ACTION + "previous", broadcasts().get(n - 1).getAction());

        // The user drags the slider to its middle and lets go.
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same middle point amount to a tap at half the track.
        float x = slider.getWidth() / 2f, y = slider.getHeight() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent seek = broadcasts().get(broadcasts().size() - 1);
        // The seek broadcast carries the new progress as a string extra keyed by its own action.
        assertEquals(ACTION + "seek.to.seerBar", seek.getAction());
        assertEquals("" + slider.getProgress(), seek.getStringExtra(seek.getAction()));
        // Half of 120 s is 60000 ms; the 10 s tolerance allows for the slider's padding, which
        // keeps the touch point from mapping to exactly half.
        assertTrue(Math.abs(slider.getProgress() - 60000) < 10000);

        click(detail, R.id.imRandom);
        click(detail, R.id.imRepeat);
        // When switched on, each toggle saves its own key name as the value; the next test shows
        // that switching it off saves an empty string.
        assertEquals("save random audio", CommonUtils.loadString(detail, "save random audio"));
        assertEquals("replay audio", CommonUtils.loadString(detail, "replay audio"));
        click(detail, R.id.imFavorite);
        // The favourite is stored under the song's id, which is 2 for song B.
        assertTrue(SongDatabase.getInstance(detail).hasSong(2));
        assertEquals(R.drawable.ic_star_select, icon(detail, R.id.imFavorite));

        click(detail, R.id.imVolume);
        // The volume button shows the equalizer panel, and back hides it without leaving the
        // screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.frEqualizer).getVisibility());
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.frEqualizer) instanceof FrmEqualizerManager);
        detail.onBackPressed();
        assertEquals(View.GONE, detail.findViewById(R.id.frEqualizer).getVisibility());
        click(detail, R.id.imShowList);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.frListAudio).getVisibility());
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.frListAudio) instanceof FrmAudioDetail);
        // Back first closes the song list and brings the details back; only the next back finishes
        // the activity.
        detail.onBackPressed();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loDetails).getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void togglesAndFavouriteTurnBackOff() throws Exception {
        ActivityDetail detail = open(0f);
        // Clicking each toggle twice returns it to off.
        for (int i = 0; i < 2; i++) {
            click(detail, R.id.imRandom);
            click(detail, R.id.imRepeat);
            click(detail, R.id.imFavorite);
        }
        assertEquals("", CommonUtils.loadString(detail, "save random audio"));
        assertEquals("", CommonUtils.loadString(detail, "replay audio"));
        assertFalse(SongDatabase.getInstance(detail).hasSong(2));
        assertEquals(R.drawable.ic_star_unselect, icon(detail, R.id.imFavorite));
    }

    @Test
    public void progressWaitsWhileTheUserDragsAndPlayIconFollowsTheService() throws Exception {
        ActivityDetail detail = open(0f);
        SeekBar slider = detail.findViewById(R.id.slider);
        long t = SystemClock.uptimeMillis();
        // The down near the left quarter starts a drag with no up following it, so the user is
        // still dragging when the progress event arrives.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 4f, 5, 0));
        int dragged = slider.getProgress();
        EventBus.getDefault().post(new NamePair("120000", "90000"));
        // While the drag lasts, posted progress is ignored and the slider stays where the finger
        // put it.
        assertEquals(dragged, slider.getProgress());

        // Play and pause events carry a fixed string first and an empty second item; the button
        // shows the pause icon while playing and the play icon once paused.
        EventBus.getDefault().post(new NamePair("com.talsafen.phone.galaxy.s1O.plus.play.audio", ""));
        assertEquals(R.drawable.ic_pause_notify, icon(detail, R.id.imPlayDetail));
        EventBus.getDefault().post(new NamePair("com.talsafen.phone.galaxy.s1O.plus.pause.audio", ""));
        assertEquals(R.drawable.ic_play_notify, icon(detail, R.id.imPlayDetail));
    }
}
