package com.dalrelio.coloringbynumberssuper.ui;

import com.braveren.coloringlib.ui.palette.ColorButtonModel;
import com.braveren.coloringlib.ui.palette.PaletteRVAdapter;

import java.util.ArrayList;

/**
 * The colouring screen's palette adapter, given to SelectionPalette.setCustomAdapter in place of
 * the default one; ColoringActivity sets what its items show (click animation, progress wheel,
 * no checker).
 */
public class PaletteRVAdapterCustom extends PaletteRVAdapter {

    /**
     * Passes the models to PaletteRVAdapter unchanged. Its own type is what setCustomAdapter
     * receives.
     */
    public PaletteRVAdapterCustom(ArrayList<ColorButtonModel> models) {
        super(models);
    }
}
