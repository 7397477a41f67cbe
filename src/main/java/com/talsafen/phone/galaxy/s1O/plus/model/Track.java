/*
 * Serializable track record holding an id, title, file path, duration, album and an int flag, each
 * set through a setter and read back unchanged.
 */
package com.talsafen.phone.galaxy.s1O.plus.model;

import java.io.Serializable;

public class Track implements Serializable {

    private long id;
    private String title;
    private String path;
    /**
     * duration is an int here, unlike Song's long, so a value above Integer.MAX_VALUE does not
     * fit.
     */
    private int duration;
    private String album;
    /**
     * flag is a plain int that starts at 0, with no constants for it defined here.
     */
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum() {
        return album;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }
}
