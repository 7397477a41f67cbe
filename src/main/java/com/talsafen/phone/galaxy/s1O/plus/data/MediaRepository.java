/*
 * Reads the device's audio library from Android's MediaStore, and reads single files through
 * MediaMetadataRetriever, turning the results into Song, Track and Playlist objects. The query
 * methods share one pattern: query a MediaStore table, walk the cursor from its first row, copy
 * the columns into a new object for each row, and close the cursor. A null or empty cursor gives
 * an empty list. Several values go into setters whose names differ from the column they come from,
 * so callers must read them back through those same setters, as listed at each method.
 */
package com.talsafen.phone.galaxy.s1O.plus.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.talsafen.phone.galaxy.s1O.plus.model.Playlist;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.model.Track;

import java.util.ArrayList;

public class MediaRepository {

    /**
     * getSongs reaches the content resolver through this context; the other queries use the
     * resolver field.
     */
    private Context context;
    private ContentResolver resolver;

    public MediaRepository(Context ctx) {
        context = ctx;
        resolver = ctx.getContentResolver();
    }

    @SuppressWarnings("ALL")
    public static Song readMetadata(Context context, String path) {
        Song song;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            song = new Song();
            Uri uri = Uri.parse(path);
            mmr.setDataSource(context, uri);

            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);

            song.setRating(Integer.parseInt(duration));
            song.setTitle(title);
            song.setArtist(artist);
            song.setGenre(album);
            song.setAlbum(path);

            return song;
        } catch (Exception ex) {
            return null;
        } finally {
            // Runs on success and on failure alike; an error from release is swallowed so that it
            // cannot replace the return value.
            try {
                mmr.release();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the file's embedded picture bytes, or null when there is none or the file cannot be
     * read.
     */
    public static byte[] readEmbeddedPicture(String path, Context context) {
        byte[] data = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(context, Uri.parse(path));
            data = mmr.getEmbeddedPicture();
        } catch (Exception ex) {
        } finally {
            try {
                mmr.release();
            } catch (Exception ex) {
            }
        }
        return data;
    }

    public Uri getAlbumArtUri(Long songId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), songId);
    }

    public ArrayList<Song> getSongs() {
        ArrayList<Song> songs = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATE_ADDED};
        // Only rows flagged IS_MUSIC are kept, ordered by display name, which is the file name
        // rather than the title tag.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DISPLAY_NAME + " ASC");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Song track = new Song();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
                // which ends the whole read.
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                long artistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                long timeAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));

                // Mapping: duration goes to setRating, the file path to setAlbum, the album name
                // to setGenre, the artist id to setDateAdded and the date added to setDuration;
                // the art URI is built from the album id.
                track.setImageUrl(getAlbumArtUri(albumId).toString());
                track.setRating(duration);
                track.setArtist(artist);
                track.setAlbum(data);
                track.setTitle(title);
                track.setSongId(id);
                track.setGenre(album);
                track.setAlbumId(albumId);
                track.setDateAdded(artistId);
                track.setDuration(timeAdded);

                songs.add(track);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return songs;
    }

    //    Get albums
    public ArrayList<Track> getAlbums() {
        ArrayList<Track> albums = new ArrayList<>();

        String[] cursorColumns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS, MediaStore.Audio.Albums.FIRST_YEAR};

        // Album rows are ordered by their first year, oldest first.
        Cursor cursor = resolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, cursorColumns,
                null, null, MediaStore.Audio.Albums.FIRST_YEAR + " ASC");
        if (cursor != null) {

            if (cursor.moveToFirst()) {

                do {
                    Track track = new Track();

                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    String artistName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    int noOfSongs = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
                    int minYear = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.FIRST_YEAR));

                    // Mapping: the album id goes to setId, the album name to setPath, the artist
                    // to setAlbum, the song count to setDuration, the art URI string to setTitle
                    // and the first year to setFlag.
                    track.setId(id);
                    track.setPath(albumName);
                    track.setAlbum(artistName);
                    track.setDuration(noOfSongs);
                    track.setTitle(getAlbumArtUri(id) + "");
                    track.setFlag(minYear);

                    albums.add(track);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return albums;
    }

    public ArrayList<Playlist> getArtists() {
        ArrayList<Playlist> artists = new ArrayList<>();

        String[] cursorColumns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS};
        // Artist rows are ordered by name.
        Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, cursorColumns,
                null, null, MediaStore.Audio.Media.ARTIST + " ASC");

        if (cursor != null) {

            if (cursor.moveToFirst()) {

                do {
                    Playlist playlist = new Playlist();

                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    String artistName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    int noOfAlbums = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                    int noOfSongs = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                    // Mapping: the artist id goes to setId, the name to setName, the album count
                    // to setOrder and the track count to setSize.
                    playlist.setId(id);
                    playlist.setName(artistName);
                    playlist.setOrder(noOfAlbums);
                    playlist.setSize(noOfSongs);

                    artists.add(playlist);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return artists;
    }
}
