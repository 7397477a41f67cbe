package com.talsafen.phone.galaxy.s1O.plus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.data.SongDatabase;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import standin.media.MediaLibraryProvider;

/** Test support: a song library in the media-library stand-in, the main screen opened on it, and the started service. */
public final class TestLibrary {

    /** Services the tests started: their endless progress tasks are cancelled before the next test. */
    private static final List<MyService> services = new ArrayList<>();

    private TestLibrary() {
    }

    public static MyService track(MyService service) {
        services.add(service);
        return service;
    }

    /**
     * Resets the process-wide state the app keeps between runs and registers the media library with
     * songs "Song A".."Song <n>": song i (1-based) has id i, artist "Artist i % 2", album i % 2
     * (albumId 10 + i % 2), artist id 100 + i % 2, path /music/song_i.mp3, 60 s * i, added at i.
     */
    public static void library(int count) throws Exception {
        for (MyService service : services) {
            AsyncTask<?, ?, ?> progress = ReflectionHelpers.getField(service, "progressTask");
            if (progress != null) {
                progress.cancel(true);
            }
        }
        services.clear();
        MediaLibraryProvider.clear();
        for (int i = 1; i <= count; i++) {
            MediaLibraryProvider.add(i, "Song " + (char) ('A' + i - 1), "Artist " + i % 2, "Album " + i % 2,
                    10 + i % 2, 100 + i % 2, "/music/Song " + (char) ('A' + i - 1) + ".mp3", 60000L * i, i, 2000 + i);
        }
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        Field db = SongDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        MyService.currentIndex = -1;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Opens the main screen with storage permission granted and waits for the library to load. */
    public static ActivityMain openMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The library loads on the activity's worker thread, which reports back to the main looper.
        ((Thread) ReflectionHelpers.getField(main, "loadThread")).join(10000);
        idle();
        layout(main);
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the window out so that lists create their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The list of the main screen's page shown by fragment class {@code page}. */
    public static RecyclerView list(ActivityMain main, Class<? extends Fragment> page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.cRecyclerView);
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** The texts of view id {@code textId} in each row of the list, in order. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps row {@code position} of the list as a user does. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The intent the app started a service with last; the earlier ones are dropped. */
    public static Intent lastStartedService() {
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Creates the service with the intent that the app started it with last, runs its start command and returns it. */
    public static MyService startedService() {
        Intent intent = lastStartedService();
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class, intent).create();
        controller.startCommand(0, 1);
        idle();
        return track(controller.get());
    }
}
