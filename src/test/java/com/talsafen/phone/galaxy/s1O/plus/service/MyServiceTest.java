/*
 * Drives MyService under Robolectric over a four-song library. Each test starts it by intent with
 * a position extra, then steers it through broadcast actions, player completion, audio-focus
 * callbacks or the equalizer listener. Results are read from the static MyService.player and
 * MyService.currentIndex, the last foreground notification, MyApplication flags, and the service's
 * effect fields by reflection. setUp must fill MyApplication's song list before start() runs. The
 * test object sits on the default EventBus so the seek test can collect NamePair events.
 */
package com.talsafen.phone.galaxy.s1O.plus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.AsyncTask;

import com.talsafen.phone.galaxy.s1O.plus.TestLibrary;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.data.MediaRepository;
import com.talsafen.phone.galaxy.s1O.plus.fragment.equalizer.FrmEqualizerManager;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.NamePair;
import com.talsafen.phone.galaxy.s1O.plus.playback.Broadcaster;
import com.talsafen.phone.galaxy.s1O.plus.playback.PlaybackState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    /**
     * Prefix from which every action name and the position extra key are built, e.g. P +
     * "action.next".
     */
    private static final String P = "com.talsafen.phone.galaxy.s1O.plus.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<NamePair> events = new ArrayList<>();
    private MyService service;

    @Subscribe
    public void onEvent(NamePair pair) {
        events.add(pair);
    }

    @Before
    public void setUp() throws Exception {
        // Four songs: next from index 3 wraps to 0, and the titles run from Song A to Song D.
        TestLibrary.library(4);
        MyApplication.get(app).setSongs(new MediaRepository(app).getSongs());
        // The default bus is process-wide, so tearDown must unregister, and a second register of
        // the same object would throw.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void start(int position) {
        // The position extra is the list index of the song to play. TestLibrary.startedService()
        // returns the running service for the later checks.
        app.startService(new Intent(app, MyService.class).putExtra(P + "position.audio", position));
        service = TestLibrary.startedService();
    }

    private static void send(String action, String message) {
        // Idles after sending so the service has acted on the action before the caller asserts.
        Broadcaster.sendAction(RuntimeEnvironment.getApplication(), P + "action." + action, message);
        TestLibrary.idle();
    }

    private String title() {
        return shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void startPlaysThatSongWithAFourActionNotification() {
        // An 8x8 red PNG is served for the albumart URI ending in 10, so artwork loaded for this
        // song decodes. The highlightColor check at the end relies on it.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap cover = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://media/external/audio/albumart/10"), () -> new ByteArrayInputStream(png.toByteArray()));
        // Position 1 is the second song, Song B, whose file is /music/Song B.mp3.
        start(1);
        assertTrue(MyService.player.isPlaying());
        assertEquals(DataSource.toDataSource("/music/Song B.mp3"), shadowOf(MyService.player.getPlayer()).getDataSource());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Song B.mp3", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Artist 0", n.extras.getString(Notification.EXTRA_TEXT));
        // Order matters: notification action i must fire P + "action." + actions[i].
        String[] actions = {"previous", "play", "next", "close"};
        assertEquals(4, n.actions.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(P + "action." + actions[i], shadowOf(n.actions[i].actionIntent).getSavedIntent().getAction());
        }
        // Starting alone leaves the list-changed flag clear; close sets it, as
        // closeStopsTheForegroundNotification shows.
        assertFalse(MyApplication.get(app).isListChanged());
        // The artwork was read: its colour, not -1, is the accent.
        assertNotEquals(-1, PlaybackState.highlightColor);
    }

    @Test
    public void aPositionPastTheListPlaysNothing() {
        // Nine is past the four songs, so nothing plays and no foreground notification is posted.
        start(9);
        assertFalse(MyService.player.isPlaying());
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() {
        // Starts at the last index so that next must wrap forward to 0 and previous must wrap back
        // to 3.
        start(3);
        send("next", "");
        assertEquals(0, MyService.currentIndex);
        assertEquals("Song A.mp3", title());
        send("previous", "");
        assertEquals(3, MyService.currentIndex);
        assertEquals("Song D.mp3", title());
    }

    @Test
    public void shuffleNeverPicksTheSameSong() {
        // The shuffle switch is stored as the string "1" before start, and each of twenty next
        // steps must change the index.
        CommonUtils.saveString(app, "save random audio", "1");
        start(0);
        for (int i = 0; i < 20; i++) {
            int before = MyService.currentIndex;
            send("next", "");
            assertNotEquals(before, MyService.currentIndex);
        }
    }

    @Test
    public void completionPlaysNextOrRepeats() {
        start(2);
        shadowOf(MyService.player.getPlayer()).invokeCompletionListener();
        assertEquals(3, MyService.currentIndex);
        // This is saved after start, yet the next completion repeats, so the replay flag is read
        // when playback ends.
        CommonUtils.saveString(app, "replay audio", "1");
        MediaPlayer done = MyService.player.getPlayer();
        shadowOf(done).invokeCompletionListener();
        assertEquals(3, MyService.currentIndex);
        // Repeating swaps in a new MediaPlayer instead of reusing the finished one, and the new
        // one plays.
        assertNotSame(done, MyService.player.getPlayer());
        assertTrue(MyService.player.isPlaying());
    }

    @Test
    public void seekMovesPlaybackAndProgressIsPostedEverySecond() throws Exception {
        start(0);
        // The message is the target position in milliseconds.
        send("seek.to.seerBar", "30000");
        assertEquals(30000, MyService.player.getPosition());
        // Only events posted after the seek count.
        events.clear();
        boolean progress = false;
        // Polls for up to 60 × 100 ms = 6 s, calling TestLibrary.idle() each round, until a
        // NamePair arrives with first "60000" and second equal to the seek position 30000. The |=
        // keeps the flag once it is set.
        for (int i = 0; i < 60 && !progress; i++) {
            Thread.sleep(100);
            TestLibrary.idle();
            for (NamePair pair : events) {
                progress |= pair.getFirst().equals("60000") && pair.getSecond().equals("30000");
            }
        }
        assertTrue(progress);
    }

    @Test
    public void closeStopsTheForegroundNotification() {
        start(0);
        send("close", "");
        // Close leaves the foreground, stops the service itself, and marks MyApplication both
        // closed and list-changed.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(MyApplication.get(app).isClosed());
        assertTrue(MyApplication.get(app).isListChanged());
    }

    private void focus(int change) {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The shadow records the focus request the service made, and calling its listener stands
        // in for the system's focus change.
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(change);
    }

    @Test
    public void audioFocusLossPausesAndATransientOneResumes() {
        start(0);
        focus(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(MyService.player.isPlaying());
        // A full loss stays paused, so play is sent again before the transient cases.
        send("play", "");
        focus(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Ducking drops the volume to exactly 0.3 (delta 0) and a gain restores 1.0. A transient
        // loss then pauses, and the next gain resumes.
        assertEquals(0.3f, shadowOf(MyService.player.getPlayer()).getLeftVolume(), 0);
        focus(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(MyService.player.getPlayer()).getLeftVolume(), 0);
        focus(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(MyService.player.isPlaying());
        focus(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(MyService.player.isPlaying());
    }

    @Test
    public void destroyEndsTheProgressTask() throws Exception {
        start(0);
        // onDestroy is called directly. progressTask is private, so it is read by reflection and
        // polled for up to 30 × 100 ms = 3 s until it is FINISHED.
        service.onDestroy();
        AsyncTask<?, ?, ?> progress = ReflectionHelpers.getField(service, "progressTask");
        for (int i = 0; i < 30 && progress.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(100);
            TestLibrary.idle();
        }
        assertEquals(AsyncTask.Status.FINISHED, progress.getStatus());
    }

    @Test
    public void bandLevelsKeepTheSwitchAndReplaceTheEffect() {
        start(0);
        Equalizer first = ReflectionHelpers.getField(service, "equalizer");
        // Setting bands through FrmEqualizerManager's static listener builds a new Equalizer. Band
        // 0 holds 100, and the effect stays disabled as before.
        FrmEqualizerManager.listener.setBandLevels((short) 100, (short) 0, (short) 0, (short) 0, (short) 0);
        Equalizer eq = ReflectionHelpers.getField(service, "equalizer");
        assertFalse(eq.getEnabled());
        assertEquals(100, eq.getBandLevel((short) 0));
        // The first effect now throws IllegalStateException, as an AudioEffect does after release,
        // so it was released rather than reused.
        assertThrows(IllegalStateException.class, first::getEnabled);
    }

    @Test
    public void savedEffectsAreAppliedWhenASongStarts() {
        // commit() writes synchronously, so these settings are stored before start() reads them.
        // bass, lowMid and treble land on bands 0, 1 and 4.
        MyApplication.getEditor().putString("equalizer", "{\"bass\":300,\"lowMid\":-200,\"mid\":0,\"highMid\":100,\"treble\":500}")
                .putBoolean("equalizer_turn", true).putInt("bass_boost", 520).putInt("virtualizer", 260)
                .putInt("reverb", 3).commit();
        start(0);
        // On SDK 35 Robolectric's ShadowAudioEffect does not list created effects (its native_setup stops
        // at SDK 29), but it keeps each effect's parameters: read the effects the service holds.
        Equalizer eq = ReflectionHelpers.getField(service, "equalizer");
        // equalizer_turn set to true enables the effect.
        assertTrue(eq.getEnabled());
        assertEquals(300, eq.getBandLevel((short) 0));
        assertEquals(-200, eq.getBandLevel((short) 1));
        assertEquals(500, eq.getBandLevel((short) 4));
        // Strengths 520 and 260 and reverb preset 3 come back unchanged from the saved ints.
        assertEquals(520, ReflectionHelpers.<BassBoost>getField(service, "bassBoost").getRoundedStrength());
        assertEquals(260, ReflectionHelpers.<Virtualizer>getField(service, "virtualizer").getRoundedStrength());
        assertEquals(3, ReflectionHelpers.<PresetReverb>getField(service, "reverb").getPreset());
    }
}
