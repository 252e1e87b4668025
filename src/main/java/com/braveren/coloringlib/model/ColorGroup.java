/*
 * Holds one palette colour's zones together with its fill and number colours, the id range those
 * zones occupy, and two flags: whether the colour can still be chosen and whether it is
 * highlighted. The coloured count is not stored; it is worked out from the zones on each call.
 */
package com.braveren.coloringlib.model;

import java.util.ArrayList;

/**
 * All zones of one palette colour: the consecutive zone ids firstZoneId..firstZoneId+zonesCount-1.
 */
public class ColorGroup {
    private ArrayList<ColorZone> zones;
    private int color;
    private int txtColor;
    private short firstZoneId;
    private short zonesCount;
    private boolean active = true;
    private boolean highlight;

    public ColorGroup(ArrayList<ColorZone> zones, int color, int txtColor, short firstZoneId, short zonesCount) {
        // A null list becomes an empty one, so getColoredZonesCount returns 0 instead of failing.
        this.zones = zones != null ? zones : new ArrayList<ColorZone>();
        this.color = color;
        this.txtColor = txtColor;
        this.firstZoneId = firstZoneId;
        this.zonesCount = zonesCount;
    }

    public int getColor() {
        return color;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public short getFirstZoneId() {
        return firstZoneId;
    }

    public short getZonesCount() {
        return zonesCount;
    }

    /**
     * Extends the id range by one zone; the zones list is not touched here.
     */
    public void incZonesCount() {
        zonesCount++;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    /**
     * Scans every zone on each call, so the result follows the current colored flags; e.g. five
     * zones with two coloured gives 2.
     */
    public int getColoredZonesCount() {
        int count = 0;
        for (ColorZone zone : zones) {
            if (zone.isColored()) count++;
        }
        return count;
    }
}
