/*
 * Verifies the now-playing bar at the bottom of the main screen: the song it shows, how its
 * previous, play and next buttons act, and that tapping it opens the detail screen. While the
 * app's list is unchanged, the buttons only broadcast commands. Once MyApplication's list has been
 * replaced, each button starts the service instead. After the close broadcast, play restarts the
 * shown song.
 */
package com.talsafen.phone.galaxy.s1O.plus.customView;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityDetail;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAudio;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    /**
     * Prefix of the command actions; the bar's broadcasts and the close broadcast both use it, and
     * the suffix names the command.
     */
    private static final String ACTION = "com.talsafen.phone.galaxy.s1O.plus.action.";

    private static void tap(BottomBar bar, int id) {
        bar.findViewById(id).performClick();
        // Idle runs the work each click posts before the test inspects broadcasts or services.
        idle();
    }

    @Test
    public void barShowsTheSongSendsActionsRestartsAChangedListAndOpensNowPlaying() throws Exception {
        library(3);
        ActivityMain main = openMain();
        tapRow(list(main, FrmAudio.class), 1);
        startedService();
        BottomBar bar = main.findViewById(R.id.bottomBar);
        assertEquals("Song B.mp3", ((TextView) bar.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Artist 0", ((TextView) bar.findViewById(R.id.tvArtist)).getText().toString());

        // With the list unchanged, the three buttons broadcast in click order and start no
        // service.
        assertFalse(MyApplication.getInstance().isListChanged());
        tap(bar, R.id.imPrevious);
        tap(bar, R.id.imPlay);
        tap(bar, R.id.imNext);
        List<String> sent = new ArrayList<>();
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (broadcast.getAction() != null && broadcast.getAction().startsWith(ACTION)) {
                sent.add(broadcast.getAction().substring(ACTION.length()));
            }
        }
        assertEquals(Arrays.asList("previous", "play", "next"), sent);
        assertTrue(lastStartedService() == null);

        // the playing list is replaced: the bar's song (B) is now at index 2
        String shown = ((TextView) bar.findViewById(R.id.tvName)).getText().toString();
        assertEquals("Song B.mp3", shown);
        List<Song> songs = MyApplication.getInstance().getSongs();
        // Reordering the list to C, A, B moves the bar's Song B to index 2.
        MyApplication.getInstance().setSongs(new ArrayList<>(Arrays.asList(songs.get(2), songs.get(0), songs.get(1))));
        // Play now restarts the service at index 2 with no command extra. Next and previous also
        // restart it, naming the command in the extra keyed by ACTION plus "next".
        tap(bar, R.id.imPlay);
        Intent restart = lastStartedService();
        assertEquals(2, restart.getIntExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", -1));
        assertEquals(null, restart.getStringExtra(ACTION + "next"));
        tap(bar, R.id.imNext);
        assertEquals("next", lastStartedService().getStringExtra(ACTION + "next"));
        tap(bar, R.id.imPrevious);
        assertEquals("previous", lastStartedService().getStringExtra(ACTION + "next"));

        bar.performClick();
        // Tapping the bar opens ActivityDetail with the shown song serialized into the intent.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Song B.mp3", ((Song) detail.getSerializableExtra("key put intent details")).getTitle());
        assertTrue(detail.hasExtra("key put intent"));
    }

    @Test
    public void playAfterClosingFromTheNotificationRestartsTheShownSong() throws Exception {
        library(3);
        ActivityMain main = openMain();
        tapRow(list(main, FrmAudio.class), 1);
        startedService();
        // The close broadcast marks the list as changed, so the next play starts the service again
        // with Song B and clears the flag.
        main.sendBroadcast(new Intent(ACTION + "close"));
        idle();
        assertTrue(MyApplication.getInstance().isListChanged());

        tap((BottomBar) main.findViewById(R.id.bottomBar), R.id.imPlay);
        startedService();
        assertEquals("Song B.mp3", MyApplication.getInstance().getCurrentSong().getTitle());
        assertFalse(MyApplication.getInstance().isListChanged());
    }
}
