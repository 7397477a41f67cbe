package com.talsafen.phone.galaxy.s1O.plus.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.talsafen.phone.galaxy.s1O.plus.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the playing list, the tab that owns it and the current song for the whole process.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static SharedPreferences preferences;

    /**
     * Kept by reference: the screens sort it in place and send row positions to the service.
     */
    private List<Song> songs = new ArrayList<>();
    private String currentTab = "";
    private Song currentSong;
    private boolean stopped;
    private boolean closed;
    private boolean listChanged;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    public static MyApplication getInstance(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    public static MyApplication get(Context context) {
        return getInstance(context);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
        listChanged = true;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    public Song getCurrentSong() {
        return currentSong;
    }

    /**
     * The service sets the song it starts, so the playing list counts as taken up from then on.
     */
    public void setCurrentSong(Song currentSong) {
        this.currentSong = currentSong;
        if (currentSong != null) {
            listChanged = false;
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isListChanged() {
        return listChanged || closed;
    }
}
