// Stands in for Android's media provider (authority "media", MediaStore): answers the audio, album and artist
// queries of MediaRepository from a song list given through add(..); albums and artists are derived from it.
package standin.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the platform media provider, query here ignores selection and selectionArgs, so every row
 * of the matched URI is returned.
 */
public class MediaLibraryProvider extends ContentProvider {

    private static final List<Map<String, Object>> songs = new ArrayList<>();

    public static void add(long id, String title, String artist, String album, long albumId, long artistId,
                           String path, long durationMs, long dateAdded, int year) {
        Map<String, Object> song = new HashMap<>();
        song.put(MediaStore.Audio.Media._ID, id);
        song.put(MediaStore.Audio.Media.TITLE, title);
        song.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
        song.put(MediaStore.Audio.Media.ARTIST, artist);
        song.put(MediaStore.Audio.Media.ALBUM, album);
        song.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        song.put(MediaStore.Audio.Media.ARTIST_ID, artistId);
        song.put(MediaStore.Audio.Media.DATA, path);
        song.put(MediaStore.Audio.Media.DURATION, durationMs);
        song.put(MediaStore.Audio.Media.DATE_ADDED, dateAdded);
        song.put(MediaStore.Audio.Media.YEAR, year);
        song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        songs.add(song);
    }

    public static void clear() {
        songs.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Collection<Map<String, Object>> rows;
        if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            // every song given is music, so the IS_MUSIC selection keeps them all
            rows = songs;
        } else if (uri.equals(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI)) {
            rows = albums();
        } else if (uri.equals(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI)) {
            rows = artists();
        } else {
            return null;
        }
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        if (sortOrder != null) {
            // Only the first word of sortOrder is used, so DESC and any further sort keys are
            // ignored and rows always sort ascending.
            String column = sortOrder.trim().split("\\s+")[0];
            sorted.sort(Comparator.comparing(row -> (Comparable) row.get(column),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        // A null projection throws here, where the platform provider would return all columns.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Collection<Map<String, Object>> albums() {
        Map<Object, Map<String, Object>> albums = new LinkedHashMap<>();
        for (Map<String, Object> song : songs) {
            Map<String, Object> album = albums.get(song.get(MediaStore.Audio.Media.ALBUM_ID));
            int year = (Integer) song.get(MediaStore.Audio.Media.YEAR);
            if (album == null) {
                album = new HashMap<>();
                album.put(MediaStore.Audio.Albums._ID, song.get(MediaStore.Audio.Media.ALBUM_ID));
                album.put(MediaStore.Audio.Albums.ALBUM, song.get(MediaStore.Audio.Media.ALBUM));
                album.put(MediaStore.Audio.Albums.ARTIST, song.get(MediaStore.Audio.Media.ARTIST));
                // Album art is always null here.
                album.put(MediaStore.Audio.Albums.ALBUM_ART, null);
                album.put(MediaStore.Audio.Albums.NUMBER_OF_SONGS, 0);
                album.put(MediaStore.Audio.Albums.FIRST_YEAR, year);
                albums.put(song.get(MediaStore.Audio.Media.ALBUM_ID), album);
            }
            album.put(MediaStore.Audio.Albums.NUMBER_OF_SONGS, (Integer) album.get(MediaStore.Audio.Albums.NUMBER_OF_SONGS) + 1);
            album.put(MediaStore.Audio.Albums.FIRST_YEAR, Math.min(year, (Integer) album.get(MediaStore.Audio.Albums.FIRST_YEAR)));
        }
        return albums.values();
    }

    private static Collection<Map<String, Object>> artists() {
        Map<Object, Map<String, Object>> artists = new LinkedHashMap<>();
        Map<Object, Set<Object>> albumIds = new HashMap<>();
        for (Map<String, Object> song : songs) {
            Object artistId = song.get(MediaStore.Audio.Media.ARTIST_ID);
            Map<String, Object> artist = artists.get(artistId);
            if (artist == null) {
                artist = new HashMap<>();
                artist.put(MediaStore.Audio.Artists._ID, artistId);
                artist.put(MediaStore.Audio.Artists.ARTIST, song.get(MediaStore.Audio.Media.ARTIST));
                artist.put(MediaStore.Audio.Artists.NUMBER_OF_TRACKS, 0);
                artists.put(artistId, artist);
                albumIds.put(artistId, new HashSet<>());
            }
            albumIds.get(artistId).add(song.get(MediaStore.Audio.Media.ALBUM_ID));
            artist.put(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, albumIds.get(artistId).size());
            artist.put(MediaStore.Audio.Artists.NUMBER_OF_TRACKS, (Integer) artist.get(MediaStore.Audio.Artists.NUMBER_OF_TRACKS) + 1);
        }
        return artists.values();
    }

    /**
     * getType gives null for every URI, whereas MediaStore returns MIME types for its URIs.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * insert, delete and update change nothing here, unlike MediaStore, which applies them to its
     * database.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
