package com.braveren.coloringlib.consume;

import com.braveren.coloringlib.observers.ItemStuff;

/**
 * The coloring tools: hint, bomb and magic wand.
 */
public enum ConsumeType implements ItemStuff {
    /**
     * The order is used: ConsumeLayout's consumeType attribute and icon tables index it.
     */
    HINT, BOMB, MAGIC_WAND
}
