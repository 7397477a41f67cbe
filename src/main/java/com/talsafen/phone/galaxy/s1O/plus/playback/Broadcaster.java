package com.talsafen.phone.galaxy.s1O.plus.playback;

import android.content.Context;
import android.content.Intent;

public class Broadcaster {

    /**
     * Sends a broadcast with the given action, carrying the message under the action as extra key
     */
    public static void sendAction(Context ctx, String action, String message) {
        Intent intent = new Intent();
        // The action doubles as the extra key, so receivers read getStringExtra(action).
        intent.putExtra(action, message);
        intent.setAction(action);

        ctx.sendBroadcast(intent);
    }
}
