/*
 * Pair of two strings, first and second, set once in the constructor and exposed only through
 * getters.
 */
package com.talsafen.phone.galaxy.s1O.plus.model;

public class NamePair {

    private String first;
    private String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
