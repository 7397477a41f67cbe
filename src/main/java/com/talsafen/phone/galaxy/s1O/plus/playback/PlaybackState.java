package com.talsafen.phone.galaxy.s1O.plus.playback;

public class PlaybackState {

    /**
     * Process-wide; -1 until setIndex is called, and setIndex stores any value without a range
     * check.
     */
    public static int index = -1;

    public static void setIndex(int i) {
        index = i;
    }
}
