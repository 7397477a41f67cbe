// Stand-in for a renamed image loading library (com.a.a.g): the options of one image request.
package com.a.a.g;

public class e {

    public int placeholder;
    public int error;
    public boolean centerCrop;
    public int width;
    public int height;

    public e a(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    public e b(int errorRes) {
        error = errorRes;
        return this;
    }

    public e e() {
        centerCrop = true;
        return this;
    }

    public e a(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
