package com.talsafen.phone.galaxy.s1O.plus.fragment;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FrmFolderTest {

    /** A file with the given name in {@code dir}; an .mp3 gets a title and a duration for the metadata reader. */
    private static void file(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        new FileOutputStream(file).close();
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath()));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Title " + name);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
    }

    /**
     * External storage as FrmFolder read it when its class loaded; Robolectric gives each test its own
     * storage directory, so a later test must use this one.
     */
    private static File storage() {
        return new File(FrmFolder.externalStorageDir);
    }

    /** Taps a row after a pause (two taps within 300 ms are a double tap), as a user does. */
    private static void tap(RecyclerView list, int row) {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        tapRow(list, row);
    }

    /** Taps a row, waits for the folder's songs to be read, and lays the screen out again. */
    private static void open(ActivityMain main, RecyclerView list, int row) throws Exception {
        tap(list, row);
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        layout(main);
    }

    @Test
    public void foldersOpenGoBackAndPlayTheirSongs() throws Exception {
        File storage = storage();
        File music = new File(storage, "Music");
        new File(music, "Live").mkdirs();
        file(music, "b.mp3");
        file(music, "a.mp3");
        file(music, "notes.txt");
        new FileOutputStream(new File(music, "c.mp3")).close(); // no metadata to read
        library(0);
        ActivityMain main = openMain();
        RecyclerView list = list(main, FrmFolder.class);
        assertEquals(Arrays.asList("External storage"), rows(list, R.id.tvName));
        assertEquals(Arrays.asList(storage.getPath()), rows(list, R.id.tvPath));

        open(main, list, 0);
        assertEquals(Arrays.asList("......", "Music"), rows(list, R.id.tvName));
        open(main, list, 1);
        assertEquals(Arrays.asList("......", "Live", "a.mp3", "b.mp3", "c.mp3"), rows(list, R.id.tvName));

        tap(list, 3);
        startedService();
        assertEquals(1, MyService.currentIndex);
        assertEquals("Title b.mp3", MyApplication.getInstance().getCurrentSong().getTitle());
        assertEquals(2, MyApplication.getInstance().getSongs().size());
        assertEquals("Title b.mp3", ((TextView) main.findViewById(R.id.bottomBar).findViewById(R.id.tvName)).getText().toString());
        layout(main);
        tap(list, 4);
        assertNull(lastStartedService());
        assertEquals("Title b.mp3", MyApplication.getInstance().getCurrentSong().getTitle());

        open(main, list, 0);
        assertEquals(Arrays.asList("......", "Music"), rows(list, R.id.tvName));
        open(main, list, 0);
        assertEquals(Arrays.asList("External storage"), rows(list, R.id.tvName));
    }
}
