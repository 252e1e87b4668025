package com.braveren.coloringlib.consume.listener;

import com.braveren.coloringlib.consume.ConsumeType;

/**
 * A click on a ConsumeLayout: its tool, its counter, and whether a colour is chosen.
 */
public interface ConsumeListener {
    /**
     * countBg is the tool's count at click time and may be zero or below.
     */
    void onConsumeViewClick(ConsumeType type, int countBg, boolean callback);
}
