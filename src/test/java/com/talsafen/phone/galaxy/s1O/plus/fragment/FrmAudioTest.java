/*
 * Tests the song list on the main screen: its default name order, three sort orders, tap-to-play,
 * Play all and Play random, an empty library, keyword filtering and the 500 ms guard against a
 * second tap. Most checks read the position extra of the intent that starts the playback service.
 * startedAt only peeks at that intent and leaves it in place, whereas getNextStartedService
 * removes it.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.media.MediaLibraryProvider;

@RunWith(RobolectricTestRunner.class)
public class FrmAudioTest {

    /**
     * Intent extra that holds the list index to play. The reads default to -1, so -1 means the
     * extra is missing.
     */
    private static final String POSITION = "com.talsafen.phone.galaxy.s1O.plus.position.audio";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Four songs: Song A..C, then Zed, which is added first. */
    private ActivityMain openFour() throws Exception {
        library(3);
        // Zed has Artist 9, which sorts after Artists 0 and 1, and a name that sorts last, so each
        // sort gives it a distinct place.
        MediaLibraryProvider.add(4, "Zed", "Artist 9", "Album 9", 19, 109, "/music/Zed.mp3", 60000, 0, 2000);
        return openMain();
    }

    /**
     * Opens the sort popup, clicks every entry whose title equals the given string resource, then
     * lays the screen out so the rows rebind. If no title matches, nothing is clicked and the
     * order stays.
     */
    private static void sortBy(ActivityMain main, int title) {
        main.findViewById(R.id.loSort).performClick();
        idle();
        // getLatestPopupWindow returns the newest popup, so it must be read after the click above.
        // Its content is a ListView of MenuItems.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getTitle().equals(main.getString(title))) {
                menu.performItemClick(menu, i, i);
            }
        }
        layout(main);
    }

    private int startedAt() {
        return shadowOf(app).peekNextStartedService().getIntExtra(POSITION, -1);
    }

    @Test
    public void rowsSortAndTapPlaysThatSong() throws Exception {
        ActivityMain main = openFour();
        RecyclerView list = list(main, FrmAudio.class);
        assertEquals(Arrays.asList("Song A.mp3", "Song B.mp3", "Song C.mp3", "Zed.mp3"), rows(list, R.id.tvName));
        // The artist column for A, B, C and Zed, which the artist sort below orders by.
        assertEquals(Arrays.asList("Artist 1", "Artist 0", "Artist 1", "Artist 9"), rows(list, R.id.tvArtist));
        sortBy(main, R.string.date_add);
        // Date-added order puts Zed first, then A, B, C.
        assertEquals(Arrays.asList("Zed.mp3", "Song A.mp3", "Song B.mp3", "Song C.mp3"), rows(list, R.id.tvName));
        sortBy(main, R.string.Artist);
        // Artist order is B (Artist 0), then A and C (Artist 1) in name order, then Zed (Artist
        // 9).
        assertEquals(Arrays.asList("Song B.mp3", "Song A.mp3", "Song C.mp3", "Zed.mp3"), rows(list, R.id.tvName));
        sortBy(main, R.string.name);
        assertEquals(Arrays.asList("Song A.mp3", "Song B.mp3", "Song C.mp3", "Zed.mp3"), rows(list, R.id.tvName));

        tapRow(list, 2);
        // After the name sort, row 2 is Song C and the extra carries index 2.
        assertEquals(2, startedAt());
        startedService();
        assertEquals("Song C.mp3", MyApplication.getInstance().getCurrentSong().getTitle());
        View bar = main.findViewById(R.id.bottomBar);
        // The bottom bar shows the new song once the started service has been handled.
        assertEquals("Song C.mp3", ((TextView) bar.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void playAllAndPlayRandomSetShuffle() throws Exception {
        library(3);
        ActivityMain main = openMain();
        // Sets the shuffle key to a non-empty value so the test can see Play all clear it.
        CommonUtils.saveString(app, "save random audio", "save random audio");
        main.findViewById(R.id.tvPlayall).performClick();
        idle();
        assertEquals(0, startedAt());
        // Play all stores an empty string under the key, and Play random later stores the key's
        // own name back.
        assertEquals("", CommonUtils.loadString(app, "save random audio"));
        startedService();
        main.findViewById(R.id.tvPlayRandom).performClick();
        idle();
        int at = startedAt();
        // Play random starts at a random index, so only the range 0..2 is checked.
        assertTrue(at >= 0 && at < 3);
        assertEquals("save random audio", CommonUtils.loadString(app, "save random audio"));
    }

    @Test
    public void emptyLibraryButtonsStartNothing() throws Exception {
        library(0);
        ActivityMain main = openMain();
        main.findViewById(R.id.tvPlayall).performClick();
        idle();
        main.findViewById(R.id.tvPlayRandom).performClick();
        idle();
        // With no songs, neither button starts the service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void filterKeepsLoadOrderPlaysFirstMatchAndEmptyKeywordRestoresSort() throws Exception {
        ActivityMain main = openFour();
        sortBy(main, R.string.Artist);
        FrmAudio page = null;
        // The loop keeps the last FrmAudio among the fragments. If there is none, page stays null
        // and the call below throws.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof FrmAudio ? (FrmAudio) f : page;
        }
        // Matching ignores case: "SONG" keeps Songs A, B and C and drops Zed.
        page.filterSongs("SONG");
        layout(main);
        RecyclerView list = list(main, FrmAudio.class);
        // The matches come in load order A, B, C, not in the artist order B, A, C chosen above.
        assertEquals(Arrays.asList("Song A.mp3", "Song B.mp3", "Song C.mp3"), rows(list, R.id.tvName));
        page.filterSongs("");
        layout(main);
        // An empty keyword brings back the full list in the artist order.
        assertEquals(Arrays.asList("Song B.mp3", "Song A.mp3", "Song C.mp3", "Zed.mp3"), rows(list, R.id.tvName));
        // Play all starts at the first match, Song A, index 1 of the artist-sorted playlist.
        page.filterSongs("SONG");
        main.findViewById(R.id.tvPlayall).performClick();
        idle();
        assertEquals(1, startedAt());
    }

    @Test
    public void secondTapWithin500msIsDropped() throws Exception {
        library(3);
        ActivityMain main = openMain();
        RecyclerView list = list(main, FrmAudio.class);
        tapRow(list, 0);
        tapRow(list, 1);
        // The first tap starts index 0. The second, sent at once, is dropped.
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra(POSITION, -1));
        assertNull(shadowOf(app).getNextStartedService());
        // Advancing the main looper's clock by 500 ms ends the guard window, so the next tap
        // plays.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        tapRow(list, 1);
        assertEquals(1, startedAt());
    }
}
