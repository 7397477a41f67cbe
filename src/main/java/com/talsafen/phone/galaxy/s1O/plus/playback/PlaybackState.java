package com.talsafen.phone.galaxy.s1O.plus.playback;

public class PlaybackState {

    /**
     * Process-wide; -1 (no artwork colour) until setHighlightColor stores one.
     */
    public static int highlightColor = -1;

    public static void setHighlightColor(int color) {
        highlightColor = color;
    }
}
