/*
 * Serializable playlist record whose id, name, order, size and label are each set through their
 * own setter. A new instance starts with id, order and size at 0 and with a null name and label.
 */
package com.talsafen.phone.galaxy.s1O.plus.model;

import java.io.Serializable;

public class Playlist implements Serializable {
    private long id;
    private String name;
    /**
     * order and size are independent ints, and nothing here ties size to a count of songs.
     */
    private int order, size;
    private String label;

    public long getId() {
        return id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOrder() {
        return order;
    }

    public int getSize() {
        return size;
    }

    public String getLabel() {
        return label;
    }

}
