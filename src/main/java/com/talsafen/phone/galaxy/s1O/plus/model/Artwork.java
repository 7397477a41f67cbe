/*
 * Holds an image's name and path, set once in the constructor, plus optional raw image bytes that
 * stay null until setImageData is called.
 */
package com.talsafen.phone.galaxy.s1O.plus.model;

public class Artwork {
    public byte[] imageData;
    private String name;
    private String path;

    public Artwork(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
