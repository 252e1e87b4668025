package com.braveren.coloringlib.ui.palette;

/**
 * What SelectionPalette reports: a colour chosen (isEnd when the palette moved on by itself after
 * the previous colour was finished), and whether no colour is chosen any more.
 */
public interface PaletteListener {
    /**
     * position counts from 0; the palette item shows position + 1.
     */
    void onPaletteItemClick(int color, int position, boolean isEnd);

    void allItemsInactive(boolean isAllInactive);
}
