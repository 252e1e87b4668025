package com.braveren.coloringlib.consume.listener;

import com.braveren.coloringlib.consume.ConsumeType;

/**
 * A ConsumeListener that ignores clicks; override onConsumeViewClick.
 */
public class ConsumeListenerAdapter implements ConsumeListener {
    /**
     * Does nothing, so a click is dropped unless a subclass overrides it.
     */
    @Override
    public void onConsumeViewClick(ConsumeType type, int countBg, boolean callback) {
    }
}
