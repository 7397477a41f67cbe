/*
 * Pairs an integer code with a text label; only the label has a getter.
 */
package com.talsafen.phone.galaxy.s1O.plus.model;

public class LabelEntry {
    private int code;
    private String label;

    public LabelEntry(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
