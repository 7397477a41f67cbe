package com.talsafen.phone.galaxy.s1O.plus.common;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

// The now-playing seek bar; the screen drives it through the SeekBar API.
public class Slider extends AppCompatSeekBar {

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
