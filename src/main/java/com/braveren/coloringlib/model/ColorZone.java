package com.braveren.coloringlib.model;

/**
 * One closed area of the picture: its center (where the number sits), the weight of that center
 * (radius of the largest circle found inside) and its coloring state.
 */
public class ColorZone {
    private short centerX;
    private short centerY;
    /**
     * The center weight is a byte, so it must stay within -128..127.
     */
    private byte centerWeight;
    private boolean colored;
    private boolean needToColor;
    private boolean glitter;

    public ColorZone(short centerX, short centerY, byte centerWeight) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerWeight = centerWeight;
    }

    public short getCenterX() {
        return centerX;
    }

    public short getCenterY() {
        return centerY;
    }

    public byte getCenterWeight() {
        return centerWeight;
    }

    public boolean isColored() {
        return colored;
    }

    // a zone that is cleared no longer waits to be painted either
    public void setColored(boolean colored) {
        this.colored = colored;
        // Coloring a zone also marks it as waiting to be painted.
        this.needToColor = colored;
    }

    public boolean isNeedToColor() {
        return needToColor;
    }

    /**
     * This marks a zone to paint without coloring it; only setColored(false) clears the mark.
     */
    public void setNeedToColor() {
        needToColor = true;
    }

    public boolean isGlitter() {
        return glitter;
    }

    public void setGlitter(boolean glitter) {
        this.glitter = glitter;
    }
}
