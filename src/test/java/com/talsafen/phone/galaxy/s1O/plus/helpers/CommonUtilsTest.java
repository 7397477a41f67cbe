/*
 * Checks three static CommonUtils helpers by comparing their return values: duration text, the
 * .mp3 name test and a song's index in a list.
 */
package com.talsafen.phone.galaxy.s1O.plus.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsafen.phone.galaxy.s1O.plus.model.Song;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Puts the given string in the album field, and the lookup test builds every song this way.
     */
    private static Song song(String path) {
        Song song = new Song();
        song.setAlbum(path);
        return song;
    }

    @Test
    public void durationsShowHoursOnlyPastSixtyMinutes() {
        // 1999 ms gives 00:01, so partial seconds are dropped, not rounded.
        assertEquals("00:01", CommonUtils.formatDuration(1999));
        assertEquals("59:59", CommonUtils.formatDuration(3599999));
        // Exactly one hour stays as minutes, 60:00. 3725000 ms = 1 h 2 min 5 s is the case that
        // adds an hours field.
        assertEquals("60:00", CommonUtils.formatDuration(3600000));
        assertEquals("01:02:05", CommonUtils.formatDuration(3725000));
    }

    @Test
    public void onlyLowerCaseMp3NamesCount() {
        assertTrue(CommonUtils.isMp3("/music/a.mp3"));
        assertTrue(CommonUtils.isMp3(".mp3"));
        // The suffix is matched case-sensitively, must include the dot and must end the name.
        assertFalse(CommonUtils.isMp3("A.MP3"));
        assertFalse(CommonUtils.isMp3("mp3"));
        assertFalse(CommonUtils.isMp3(""));
        assertFalse(CommonUtils.isMp3("a.mp3.wav"));
    }

    @Test
    public void songsAreFoundByTheirPath() {
        List<Song> songs = Arrays.asList(song("/a.mp3"), song("/b.mp3"), song("/b.mp3"));
        // With matches at 1 and 2, index 1 comes back, so the first match wins. No match gives -1.
        assertEquals(1, CommonUtils.findSongIndex(song("/b.mp3"), songs));
        assertEquals(-1, CommonUtils.findSongIndex(song("/c.mp3"), songs));
    }
}
