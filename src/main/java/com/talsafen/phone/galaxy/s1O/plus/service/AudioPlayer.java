package com.talsafen.phone.galaxy.s1O.plus.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.talsafen.phone.galaxy.s1O.plus.model.Song;

/**
 * Plays one song at a time with a MediaPlayer on the song's file path, which Song keeps in its
 * album field. Until a song has been set, or when its file cannot be opened, there is no player.
 */
public class AudioPlayer {

    private MediaPlayer player;

    /**
     * The path is opened directly, so the context is not kept.
     */
    public AudioPlayer(Context context) {
    }

    public void setSong(Song song) {
        release();
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(song.getAlbum());
            mediaPlayer.prepare();
            player = mediaPlayer;
        } catch (Exception e) {
            Log.e("AudioPlayer", "cannot open " + song.getAlbum(), e);
        }
    }

    public void play() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
