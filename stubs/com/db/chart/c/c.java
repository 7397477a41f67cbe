// Stand-in for the renamed chart library's line data set (com.db.chart.c.c): labelled points, a colour,
// a thickness and a smooth flag.
package com.db.chart.c;

import java.util.ArrayList;
import java.util.List;

public class c {

    private final List<String> labels = new ArrayList<>();
    private float[] values = new float[0];
    private int color;
    private boolean smooth;
    private float thickness = 1f;

    public c() {
    }

    // Adds a point.
    public void a(String label, float value) {
        labels.add(label);
        float[] grown = new float[values.length + 1];
        System.arraycopy(values, 0, grown, 0, values.length);
        grown[values.length] = value;
        values = grown;
    }

    // Replaces the values.
    public void a(float[] values) {
        this.values = values.clone();
    }

    public void d(int color) {
        this.color = color;
    }

    public void b(boolean smooth) {
        this.smooth = smooth;
    }

    public void a(float thickness) {
        this.thickness = thickness;
    }

    public float[] getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }
}
