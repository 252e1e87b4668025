package com.braveren.coloringlib.model;

import android.graphics.Color;

/**
 * What Coloring knows of one picture pixel: its zone and group, the colour it takes when filled,
 * and its brightness from the outline picture. Bright 100 leaves a colour as it is; a pure pixel
 * takes the colour flat.
 */
public class Pixel {
    private short zone;
    private short group;
    private int color;
    /**
     * Until setBright runs, a pixel counts as fully bright and pure.
     */
    private byte bright = 100;
    private boolean pureColor = true;

    public short getZone() {
        return zone;
    }

    public void setZone(short zone) {
        this.zone = zone;
    }

    public short getGroup() {
        return group;
    }

    public void setGroup(short group) {
        this.group = group;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public byte getBright() {
        return bright;
    }

    // brightness 0..100 is the HSV value of the outline picture's pixel
    public void setBright(int pixelColor) {
        float[] hsv = new float[3];
        Color.colorToHSV(pixelColor, hsv);
        // HSV value 0..1 is scaled to 0..100, which fits a byte. For example, 0.5 gives 50.
        bright = (byte) Math.round(hsv[2] * 100);
        // Only a fully bright pixel is pure; 99 already is not.
        pureColor = bright >= 100;
    }

    public boolean isPureColor() {
        return pureColor;
    }
}
