/*
 * Serializable holder of five short band levels, from bass to treble, each starting at 0 and
 * stored exactly as given with no range check.
 */
package com.talsafen.phone.galaxy.s1O.plus.model;

import java.io.Serializable;

public class Equalizer2 implements Serializable {

    /**
     * Every field is a primitive short, so the whole object can go into a Bundle or Intent extra
     * as a Serializable.
     */
    private short bass = 0;
    private short lowMid = 0;
    private short mid = 0;
    private short highMid = 0;
    private short treble = 0;

    public short getBass() {
        return bass;
    }

    public void setBass(short bass) {
        this.bass = bass;
    }

    public short getLowMid() {
        return lowMid;
    }

    public void setLowMid(short lowMid) {
        this.lowMid = lowMid;
    }

    public short getMid() {
        return mid;
    }

    public void setMid(short mid) {
        this.mid = mid;
    }

    public short getHighMid() {
        return highMid;
    }

    public void setHighMid(short highMid) {
        this.highMid = highMid;
    }

    public short getTreble() {
        return treble;
    }

    public void setTreble(short treble) {
        this.treble = treble;
    }
}
