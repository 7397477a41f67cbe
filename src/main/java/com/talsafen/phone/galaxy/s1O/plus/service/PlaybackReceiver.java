package com.talsafen.phone.galaxy.s1O.plus.service;

import android.support.v4.media.session.MediaButtonReceiver;

/**
 * The media-button receiver named in the manifest and in MyService's session: it starts MyService
 * with the key, and the service hands it to its media session.
 */
public class PlaybackReceiver extends MediaButtonReceiver {
}
