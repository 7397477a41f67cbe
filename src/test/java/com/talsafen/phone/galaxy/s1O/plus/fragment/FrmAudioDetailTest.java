/*
 * Drives the queue panel of the now-playing screen. It plays songs C, A, B with B current, opens
 * the queue list, then checks sorting, the "n/total" position label, a tap that switches songs,
 * the marker on the current row and the guard against a second quick tap. openQueue stores the
 * activity in a field that position() reads, so every test calls it first.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.TestLibrary;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityDetail;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.data.MediaRepository;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrmAudioDetailTest {

    /**
     * Set by openQueue and read by position().
     */
    private ActivityDetail detail;

    /** Plays the library's songs C, A, B with B current, opens the now-playing screen and its queue. */
    private RecyclerView openQueue() throws Exception {
        TestLibrary.library(3);
        Application app = RuntimeEnvironment.getApplication();
        List<Song> songs = new MediaRepository(app).getSongs();
        // The queue order C, A, B differs from the order shown, so the checks show that the list
        // sorts and that the label follows the shown order.
        MyApplication.getInstance(app).setSongs(Arrays.asList(songs.get(2), songs.get(0), songs.get(1)));
        // Song B is the song the screen opens on.
        Intent intent = new Intent(app, ActivityDetail.class).putExtra("key put intent details", songs.get(1));
        detail = Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
        // The queue list only exists after the list button is tapped, and the layout that follows
        // binds its rows.
        detail.findViewById(R.id.imShowList).performClick();
        TestLibrary.layout(detail);
        return detail.findViewById(R.id.frListAudio).findViewById(R.id.cRecyclerView);
    }

    private String position() {
        return ((TextView) detail.findViewById(R.id.tvPosition)).getText().toString();
    }

    @Test
    public void queueListsSortsAndPlaysTheTappedRow() throws Exception {
        RecyclerView list = openQueue();
        assertEquals(Arrays.asList("Song A.mp3", "Song B.mp3", "Song C.mp3"), TestLibrary.rows(list, R.id.tvName));
        // B is second in the name-sorted list A, B, C, hence 2/3, though it is third in the queue
        // C, A, B.
        assertEquals("2/3", position());

        detail.findViewById(R.id.loSort).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Menu row 2 sorts by artist: B (Artist 0) comes before A and C (Artist 1), which keep
        // their name order.
        menu.performItemClick(null, 2, 0);
        TestLibrary.layout(detail);
        assertEquals(Arrays.asList("Song B.mp3", "Song A.mp3", "Song C.mp3"), TestLibrary.rows(list, R.id.tvName));
        // B is now first of three, so the label reads 1/3.
        assertEquals("1/3", position());

        // Row 2 of B, A, C is Song C.
        TestLibrary.tapRow(list, 2);
        assertEquals("Song C.mp3", ((TextView) detail.findViewById(R.id.tvNameDetail)).getText().toString());
        TestLibrary.startedService();
        // Index 2 is Song C's place in the sorted list B, A, C, not in the queue C, A, B, where it
        // is 0.
        assertEquals(2, MyService.currentIndex);
        assertEquals("Song C.mp3", MyApplication.getInstance(detail).getCurrentSong().getTitle());
        assertEquals("3/3", position());
    }

    @Test
    public void currentRowIsMarkedAndASecondQuickTapIsIgnored() throws Exception {
        RecyclerView list = openQueue();
        for (int i = 0; i < 3; i++) {
            // Only row 1, Song B, the current song, shows its equalizer view, and the other rows
            // are GONE, not INVISIBLE.
            int shown = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.equalizer).getVisibility();
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, shown);
        }
        TestLibrary.tapRow(list, 0);
        // The second tap comes at once, inside the guard window, so it must start no service.
        TestLibrary.tapRow(list, 2);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The one started service carries row 0's index. getNextStartedService removes it, so the
        // next call finds nothing.
        assertEquals(0, started.getIntExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", -1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The title shows Song A, from the first tap.
        assertEquals("Song A.mp3", ((TextView) detail.findViewById(R.id.tvNameDetail)).getText().toString());
    }
}
