/*
 * Serializable bag of song metadata, filled field by field through setters and read back
 * unchanged; BottomBar shows its title, artist and image URL.
 */
package com.talsafen.phone.galaxy.s1O.plus.model;

import java.io.Serializable;

public class Song implements Serializable {

    /**
     * songId and albumId are boxed Long, so they start as null and their getters may return null;
     * unboxing such a value into a long throws NullPointerException.
     */
    private Long songId;
    private String title;
    private String album;
    private String artist;
    /**
     * duration and dateAdded are primitive longs that are 0 when never set; their units are not
     * fixed here.
     */
    private long duration;
    private long dateAdded;
    private Long albumId;
    private String genre;
    /**
     * BottomBar hands this to Glide, which shows ic_song_default if the load fails.
     */
    private String imageUrl;
    /**
     * rating is 0.0f until setRating is called.
     */
    private float rating;


    public long getDuration() {
        return duration;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setSongId(Long songId) {
        this.songId = songId;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGenre() {
        return genre;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public Long getAlbumId() {
        return albumId;
    }



    public void setArtist(String artist) {
        this.artist = artist;
    }

    public Long getSongId() {
        return songId;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public float getRating() {
        return rating;
    }

    public String getArtist() {
        return artist;
    }
}
