/*
 * Checks the artist grid on the main screen against a three-song library: the rows it shows, its
 * two sort orders, and the page a tapped artist opens. TestLibrary's helpers build the library,
 * open ActivityMain and read each row's text. The sort step borrows FrmAlbumTest's helper.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import static com.talsafen.phone.galaxy.s1O.plus.TestLibrary.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityInfor;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.model.Playlist;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrmArtistTest {

    @Test
    public void artistsShowSortAndOpenTheirPage() throws Exception {
        library(3);
        ActivityMain main = openMain();
        RecyclerView list = list(main, FrmArtist.class);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Three songs make two artists. Artist 0 holds Song B and Artist 1 holds Songs A and C, so
        // their rows count 1 and 2 audio.
        assertEquals(Arrays.asList("Artist 0", "Artist 1"), rows(list, R.id.tvName));
        // The two spaces between the album count and the audio count are part of the expected
        // text.
        assertEquals(Arrays.asList("1 Album  1 Audio", "1 Album  2 Audio"), rows(list, R.id.tvSongAndAlbum));

        FrmAlbumTest.sortBy(main, list, R.id.actionDateAdd);
        // Date-added order puts Artist 1 first, and the name sort that follows must bring the
        // first order back.
        assertEquals(Arrays.asList("Artist 1", "Artist 0"), rows(list, R.id.tvName));
        FrmAlbumTest.sortBy(main, list, R.id.actionName);
        assertEquals(Arrays.asList("Artist 0", "Artist 1"), rows(list, R.id.tvName));

        tapRow(list, 1);
        // Robolectric records the intent for ActivityInfor rather than running that activity, and
        // this call takes it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityInfor.class.getName(), started.getComponent().getClassName());
        // The artist arrives as a serializable Playlist inside a bundle under these exact keys,
        // which must match the ones the fragment puts.
        Bundle bundle = started.getBundleExtra("key put bundle");
        assertEquals("put artist", bundle.getString("Type"));
        Playlist artist = (Playlist) bundle.getSerializable("Object");
        assertEquals("Artist 1", artist.getName());
        // the cover is the art of the artist's last song (Song C, album 11)
        assertEquals("content://media/external/audio/albumart/11", artist.getLabel());
    }
}
