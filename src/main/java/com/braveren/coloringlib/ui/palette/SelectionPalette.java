/*
 * Builds one ColorButtonModel per colour group of a Coloring and shows them in a horizontal
 * RecyclerView through a PaletteRVAdapter, whose item clicks come back into selectButton. models
 * and currPosition are the shared state: currPosition is -1 when nothing is chosen, otherwise an
 * index into models. A finished colour goes through disableCurrentButton or disableButton, which
 * lock its button at full progress, and resetPalette reloads the Coloring's state into the same
 * models. initPalette must run first, since every other call indexes models.
 */
package com.braveren.coloringlib.ui.palette;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braveren.coloringlib.Coloring;
import com.braveren.coloringlib.model.ColorGroup;

import java.util.ArrayList;

/**
 * The colour palette of a coloring: one button per colour group, in group order, so a button's
 * position is its group id. Choosing a colour is reported to the PaletteListener; when the chosen
 * colour is finished the palette moves on to the next colour still open.
 */
public class SelectionPalette extends RecyclerView {
    /**
     * The list the adapter shows; it is cleared and refilled in place and never replaced, so an
     * adapter built on it keeps seeing current data.
     */
    private final ArrayList<ColorButtonModel> models = new ArrayList<>();
    private PaletteRVAdapter paletteAdapter;
    private PaletteListener paletteListener;
    private int currPosition = -1;

    public SelectionPalette(Context context) {
        super(context);
    }

    public SelectionPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets the selection without telling the listener; a group with 10 zones of which 4 are
     * coloured becomes a button at progress 4 of 10, disabled when the group is not active.
     */
    public void initPalette(Coloring coloring, Context context) {
        models.clear();
        currPosition = -1;
        for (ColorGroup group : coloring.getGroups()) {
            ColorButtonModel model = new ColorButtonModel();
            model.setColor(group.getColor());
            model.setTxtColor(group.getTxtColor());
            model.setEnabled(group.isActive());
            model.setMaxProgress(group.getZonesCount());
            model.setProgress(group.getColoredZonesCount());
            models.add(model);
        }
        // Each call sets a new layout manager and a new adapter.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setCustomAdapter(new PaletteRVAdapter(models));
    }

    /**
     * The palette's own models (onlyEnabled false), which an adapter given to setCustomAdapter
     * must show; with onlyEnabled, a new list of the colours still open.
     */
    public ArrayList<ColorButtonModel> getPaletteButtonModels(boolean onlyEnabled) {
        if (!onlyEnabled) return models;
        ArrayList<ColorButtonModel> enabled = new ArrayList<>();
        for (ColorButtonModel model : models) {
            if (model.isEnabled()) enabled.add(model);
        }
        return enabled;
    }

    public void setCustomAdapter(PaletteRVAdapter adapter) {
        paletteAdapter = adapter;
        // Routes every tap to selectButton with isEnd false, so a tap is told apart from an
        // automatic move.
        adapter.setOnItemClickListener(new PaletteRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectButton(position, false);
            }
        });
        setAdapter(adapter);
    }

    public void setPaletteListener(PaletteListener paletteListener) {
        this.paletteListener = paletteListener;
    }

    public int getCurrColor() {
        // Gives 0 when no colour is chosen.
        return currPosition >= 0 ? models.get(currPosition).getColor() : 0;
    }

    private void selectButton(int position, boolean isEnd) {
        // Tapping the chosen button again, or a disabled one, changes nothing and sends no event;
        // position must be a valid index into models.
        if (position == currPosition || !models.get(position).isEnabled()) return;
        // The old button is cleared first, so at most one model is ever selected.
        if (currPosition >= 0) models.get(currPosition).setSelected(false);
        currPosition = position;
        models.get(position).setSelected(true);
        update();
        scrollToPosition(position);
        // isEnd is true only when disableCurrentButton moved the selection.
        if (paletteListener != null)
            paletteListener.onPaletteItemClick(models.get(position).getColor(), position, isEnd);
    }

    public void dropCurrButton() {
        if (currPosition >= 0) models.get(currPosition).setSelected(false);
        currPosition = -1;
        update();
        // Unlike selectButton, this reports even when nothing was selected before.
        if (paletteListener != null) paletteListener.allItemsInactive(true);
    }

    // the chosen colour is finished: go on to the next open colour, or to none
    public void disableCurrentButton() {
        if (currPosition < 0) return;
        models.get(currPosition).setEnabled(false);
        models.get(currPosition).setProgress(models.get(currPosition).getMaxProgress());
        // The scan wraps and skips the current button: with 5 buttons and current 3 it checks 4,
        // 0, 1, 2 and selects the first that is still enabled.
        for (int i = 1; i < models.size(); i++) {
            int next = (currPosition + i) % models.size();
            if (models.get(next).isEnabled()) {
                selectButton(next, true);
                return;
            }
        }
        // No colour is left open, so the palette ends with no selection.
        dropCurrButton();
    }

    public void disableButton(int position) {
        // Disabling the chosen button also moves the selection on.
        if (position == currPosition) {
            disableCurrentButton();
            return;
        }
        models.get(position).setEnabled(false);
        models.get(position).setProgress(models.get(position).getMaxProgress());
        update();
    }

    public void setCurrentProgressValue(int position, int value) {
        models.get(position).setProgress(value);
        update();
    }

    public void resetPalette(Coloring coloring) {
        // Group i refreshes button i, so the coloring must have at least models.size() groups, in
        // the same order as at initPalette.
        for (int i = 0; i < models.size(); i++) {
            ColorGroup group = coloring.getGroups().get(i);
            models.get(i).setEnabled(group.isActive());
            models.get(i).setProgress(group.getColoredZonesCount());
        }
        // A reset always ends with nothing selected and allItemsInactive(true) sent.
        dropCurrButton();
    }

    private void update() {
        // A full refresh, since a change of selection touches two rows.
        if (paletteAdapter != null) paletteAdapter.notifyDataSetChanged();
    }
}
