/*
 * Drives the album and artist detail screen through Robolectric the way a user reaches it. A row
 * is tapped on the main screen, and the intent that tap starts is replayed into ActivityInfor. The
 * tests then check the listed songs and total time, the index and preference each play button
 * sends, and search filtering. They also check that back first closes search and then finishes.
 * Playback is observed through the started service intents and the shared MyApplication song list.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAlbum;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmArtist;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.media.MediaLibraryProvider;

@RunWith(RobolectricTestRunner.class)
public class ActivityInforTest {

    /**
     * Intent extra that carries the queue index the screen asks the service to play; -1 is read
     * back as the default when the extra is absent.
     */
    private static final String POSITION = "com.talsafen.phone.galaxy.s1O.plus.position.audio";

    /**
     * Opens the page of row {@code row} of the main screen's {@code page} as a user does; the library has
     * songs A..C and Song D of a second artist also named "Artist 0" (id 200).
     */
    private static ActivityInfor open(Class<? extends Fragment> page, int row) throws Exception {
        library(3);
        MediaLibraryProvider.add(4, "Song D", "Artist 0", "Album 0", 10, 200, "/music/Song D.mp3", 240000, 4, 2004);
        ActivityMain main = openMain();
        tapRow(list(main, page), row);
        // The screen under test is built from the very intent the tap started, so its extras are
        // exactly those the main screen sends.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityInfor info = Robolectric.buildActivity(ActivityInfor.class, intent).setup().get();
        layout(info);
        return info;
    }

    private static String random() {
        // Null when the key was never written; the play buttons store either the key's own text or
        // an empty string.
        return MyApplication.getPreferences().getString("save random audio", null);
    }

    @Test
    public void albumPageListsPlaysSearchesAndGoesBack() throws Exception {
        ActivityInfor info = open(FrmAlbum.class, 0);
        RecyclerView list = info.findViewById(R.id.cRecyclerView);
        // Row 0 of the album page is Album 1; its total of 04:00 is the 01:00 of Song A plus the
        // 03:00 of Song C.
        assertEquals("Album 1", info.getSupportActionBar().getTitle());
        assertEquals("04:00", ((TextView) info.findViewById(R.id.tvTotalTime)).getText().toString());
        assertEquals(Arrays.asList("1.", "2."), rows(list, R.id.tvStart));
        assertEquals(Arrays.asList("Song A.mp3", "Song C.mp3"), rows(list, R.id.tvName));
        assertEquals(Arrays.asList("01:00", "03:00"), rows(list, R.id.tvDuration));

        // Tapping the second row makes the album's two songs the playing list and starts the
        // service at index 1.
        tapRow(list, 1);
        startedService();
        assertEquals(1, MyService.currentIndex);
        assertEquals("Song C.mp3", MyApplication.getInstance().getCurrentSong().getTitle());
        assertEquals(2, MyApplication.getInstance().getSongs().size());

        info.findViewById(R.id.tvPlayRandom).performClick();
        idle();
        // Random play picks a position inside the two-song list and writes the preference;
        // play-all below starts at 0 and sets it to an empty string.
        int position = lastStartedService().getIntExtra(POSITION, -1);
        assertTrue(position == 0 || position == 1);
        assertEquals("save random audio", random());
        info.findViewById(R.id.tvPlayall).performClick();
        idle();
        assertEquals(0, lastStartedService().getIntExtra(POSITION, -1));
        assertEquals("", random());

        ((Toolbar) info.findViewById(R.id.toolbarInf)).getMenu().performIdentifierAction(R.id.actionSearch, 0);
        ((EditText) info.getSupportActionBar().getCustomView().findViewById(R.id.edt_search)).setText("c.MP");
        layout(info);
        // The search field filters by a case-insensitive substring, so "c.MP" keeps only Song
        // C.mp3.
        assertEquals(Arrays.asList("Song C.mp3"), rows(list, R.id.tvName));

        // The first back only closes search and restores both rows; the second back finishes the
        // screen.
        info.onBackPressed();
        layout(info);
        assertEquals(2, rows(list, R.id.tvName).size());
        assertFalse(info.isFinishing());
        info.onBackPressed();
        assertTrue(info.isFinishing());
    }

    @Test
    public void searchResultsPlayTheirIndexInTheWholeList() throws Exception {
        ActivityInfor info = open(FrmAlbum.class, 0);
        RecyclerView list = info.findViewById(R.id.cRecyclerView);
        // Only Song C contains a "c", so one row is shown, yet tapping it sends 1, its index in
        // the album's full list, and play-all while filtered also starts from 1 rather than 0.
        info.filterSongs("C");
        layout(info);
        tapRow(list, 0);
        assertEquals(1, lastStartedService().getIntExtra(POSITION, -1));
        info.findViewById(R.id.tvPlayall).performClick();
        idle();
        assertEquals(1, lastStartedService().getIntExtra(POSITION, -1));
    }

    @Test
    public void artistPageHoldsTheSongsOfThatArtistId() throws Exception {
        ActivityInfor info = open(FrmArtist.class, 0);
        // Row 0 is the artist of Song B; Song D is left out although its artist is also named
        // "Artist 0", because the page selects by artist id, giving one song and 02:00.
        assertEquals("Artist 0", info.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Song B.mp3"), rows(info.findViewById(R.id.cRecyclerView), R.id.tvName));
        assertEquals("02:00", ((TextView) info.findViewById(R.id.tvTotalTime)).getText().toString());
    }
}
