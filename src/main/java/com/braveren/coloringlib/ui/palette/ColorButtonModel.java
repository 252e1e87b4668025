package com.braveren.coloringlib.ui.palette;

/**
 * One palette button: the colour of a group, the colour of its number, whether the colour can
 * still be chosen, whether it is the chosen one, and how many of its zones are colored.
 */
public class ColorButtonModel {
    private int color;
    private int txtColor;
    /**
     * A new button starts enabled; the adapter treats a disabled one as a finished colour.
     */
    private boolean enabled = true;
    private boolean selected;
    /**
     * Both progress values start at 0 and feed the item's ProgressView on bind.
     */
    private int progress;
    private int maxProgress;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
}
