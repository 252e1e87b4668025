/*
 * Callbacks that the host of a coloring screen implements. Events about a tool carry it as an
 * ItemStuff, and the methods whose names start with get return nothing but hand the host a value,
 * such as a zone-group count or the picture's main colour.
 */
package com.braveren.coloringlib.observers;

import android.graphics.PointF;

/**
 * What a coloring screen reports to its activity while loading and coloring.
 */
public interface ColoringListener {
    void onColoringFirstStart();

    void onColoringStart();

    void onColoringLoadFailed(String message);

    void getCountOfZoneGroups(int count);

    void getCountOfColoredZoneGroups(int count);

    void getMainColorOfPicture(int color);

    void onZoneColored(ItemStuff item);

    void errorZoneColored(ItemStuff item);

    void hitPoint(ItemStuff item, PointF point, boolean isEnd);

    void onOneColorDisabled();

    void onAllColorsDisabled();

    void setSelectedState(ItemStuff item, boolean isSelected);

    void buttonZoomVisibility(boolean isBackFromFullZoom);
}
