/*
 * Pins down how the repository maps media-library rows into the model objects the screens read.
 * This includes fields whose getter names differ from their contents, and a check that each
 * query's cursor is closed. A second test checks that SongDatabase writes favourites to storage,
 * so fresh instances see both saves and deletes.
 */
package com.talsafen.phone.galaxy.s1O.plus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.talsafen.phone.galaxy.s1O.plus.TestLibrary;
import com.talsafen.phone.galaxy.s1O.plus.model.Favorite;
import com.talsafen.phone.galaxy.s1O.plus.model.Playlist;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.model.Track;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.media.MediaLibraryProvider;

@RunWith(RobolectricTestRunner.class)
public class MediaRepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The media library, keeping the cursors it hands out. */
    public static class Kept extends MediaLibraryProvider {
        /**
         * Static because Robolectric creates the provider instance; each query adds one cursor, so
         * the test can check the count and that every one was closed.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            Cursor cursor = super.query(uri, p, s, a, o);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void songsAlbumsAndArtistsAreReadIntoTheFieldsTheScreensUse() throws Exception {
        TestLibrary.library(3);
        // Routes the repository's queries through Kept.
        Robolectric.setupContentProvider(Kept.class, "media");
        MediaRepository repository = new MediaRepository(app);

        List<Song> songs = repository.getSongs();
        assertEquals(3, songs.size());
        Song c = songs.get(2);
        // Song fields hold more than their names say. Album holds the file path, genre the album
        // name, and rating the 180000 ms duration. DateAdded holds 101, the same value the artist
        // list reports as Artist 1's id.
        assertEquals("Song C.mp3", c.getTitle());
        assertEquals("Artist 1", c.getArtist());
        assertEquals("/music/Song C.mp3", c.getAlbum());
        assertEquals("Album 1", c.getGenre());
        assertEquals(3L, (long) c.getSongId());
        assertEquals(11L, (long) c.getAlbumId());
        assertEquals(180000f, c.getRating(), 0);
        assertEquals(101L, c.getDateAdded());
        assertEquals(3L, c.getDuration());
        // The art URI is the albumart base plus album id 11.
        assertEquals("content://media/external/audio/albumart/11", c.getImageUrl());

        List<Track> albums = repository.getAlbums();
        assertEquals(2, albums.size());
        // Album 1 comes first. A Track keeps the album name in path, the artist in album, the song
        // count 2 in duration and the art URI in title.
        Track first = albums.get(0);
        assertEquals(11L, first.getId());
        assertEquals("Album 1", first.getPath());
        assertEquals("Artist 1", first.getAlbum());
        assertEquals(2, first.getDuration());
        assertEquals(2001, first.getFlag());
        assertEquals("content://media/external/audio/albumart/11", first.getTitle());
        assertEquals("Album 0", albums.get(1).getPath());

        List<Playlist> artists = repository.getArtists();
        assertEquals(2, artists.size());
        Playlist artist = artists.get(1);
        assertEquals("Artist 1", artist.getName());
        assertEquals(101L, artist.getId());
        assertEquals(1, artist.getOrder());
        assertEquals(2, artist.getSize());
        // Songs, albums and artists take one query each, and every cursor is closed after reading.
        assertEquals(3, Kept.cursors.size());
        for (Cursor cursor : Kept.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void favouritesSurviveANewDatabase() throws Exception {
        // An empty library, since only the favourites database matters here.
        TestLibrary.library(0);
        Favorite favorite = new Favorite();
        favorite.setId(5);
        favorite.setName("Song E");
        SongDatabase.getInstance(app).saveSong(favorite);
        assertTrue(SongDatabase.getInstance(app).hasSong(5));
        assertFalse(SongDatabase.getInstance(app).hasSong(6));

        // A new instance reads the saved favourite back from storage, not from the shared
        // instance's memory.
        SongDatabase reopened = new SongDatabase(app);
        assertTrue(reopened.hasSong(5));
        assertEquals(1, reopened.getAllSongs().size());
        reopened.deleteSong(5);
        // The delete is persisted too, so yet another instance no longer finds id 5.
        assertFalse(new SongDatabase(app).hasSong(5));
    }
}
