/*
 * Checks that a headset media-button broadcast reaches MyService and acts on the current song:
 * NEXT moves from index 2 to 3, and PLAY_PAUSE pauses in place. MyService is built with a
 * ServiceController so that press() can feed the receiver's start intent into onStartCommand and
 * then hand the key to the service's media session.
 */
package com.talsafen.phone.galaxy.s1O.plus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.talsafen.phone.galaxy.s1O.plus.TestLibrary;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.data.MediaRepository;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PlaybackReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the test before press() is called, and press() uses it for every key.
     */
    private ServiceController<MyService> controller;

    /** A headset key as the system sends it: broadcast to the receiver, then the service it starts. */
    private void press(int keyCode) {
        // Only a key-down event is sent, with no matching key-up.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        TestLibrary.idle();
        // getNextStartedService consumes the intent the receiver started, which must target
        // MyService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // Start id 2 follows the 1 used when the test first started the service.
        controller.withIntent(started).startCommand(0, 2);
        // The service hands the key to its session's controller, whose binder is a do-nothing proxy
        // under Robolectric; deliver the key to the session as the system's session service would.
        MediaSessionCompat session = ReflectionHelpers.getField(controller.get(), "mediaSession");
        // dispatchMediaButton is a hidden MediaSession method. It is called by reflection with
        // this package as the remote caller and 0 for pid and uid.
        ReflectionHelpers.callInstanceMethod(session.getMediaSession(), "dispatchMediaButton",
                ClassParameter.from(MediaSessionManager.RemoteUserInfo.class,
                        new MediaSessionManager.RemoteUserInfo(app.getPackageName(), 0, 0)),
                ClassParameter.from(Intent.class, started));
        // Advances the main looper one second so callbacks posted by the session run before the
        // asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void headsetKeysReachTheSessionOfThePlayingService() throws Exception {
        TestLibrary.library(4);
        MyApplication.get(app).setSongs(new MediaRepository(app).getSongs());
        // Starts at position 2, Song C, with start id 1.
        controller = Robolectric.buildService(MyService.class, new Intent(app, MyService.class)
                .putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", 2)).create().startCommand(0, 1);
        TestLibrary.track(controller.get());
        TestLibrary.idle();
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(3, MyService.currentIndex);
        // MyApplication's current song follows the index change.
        assertEquals("Song D.mp3", MyApplication.get(app).getCurrentSong().getTitle());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // Play/pause while playing pauses without changing the index.
        assertFalse(MyService.player.isPlaying());
        assertEquals(3, MyService.currentIndex);
    }
}
