/*
 * Implements every ColoringListener method with an empty body, so a host can subclass it and
 * override only the events it needs; any event that is not overridden is dropped.
 */
package com.braveren.coloringlib.observers;

import android.graphics.PointF;

/**
 * A ColoringListener that ignores every event; override the ones needed.
 */
public class ColoringListenerAdapter implements ColoringListener {
    @Override
    public void onColoringFirstStart() {
    }

    @Override
    public void onColoringStart() {
    }

    @Override
    public void onColoringLoadFailed(String message) {
    }

    /**
     * An unoverridden count callback simply discards the value it is given.
     */
    @Override
    public void getCountOfZoneGroups(int count) {
    }

    @Override
    public void getCountOfColoredZoneGroups(int count) {
    }

    @Override
    public void getMainColorOfPicture(int color) {
    }

    /**
     * Tool events arrive with an ItemStuff such as a ConsumeType; the default does nothing with
     * it.
     */
    @Override
    public void onZoneColored(ItemStuff item) {
    }

    @Override
    public void errorZoneColored(ItemStuff item) {
    }

    @Override
    public void hitPoint(ItemStuff item, PointF point, boolean isEnd) {
    }

    @Override
    public void onOneColorDisabled() {
    }

    @Override
    public void onAllColorsDisabled() {
    }

    @Override
    public void setSelectedState(ItemStuff item, boolean isSelected) {
    }

    @Override
    public void buttonZoomVisibility(boolean isBackFromFullZoom) {
    }
}
