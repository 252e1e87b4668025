package com.braveren.coloringlib.observers;

/**
 * Marks what a ColoringListener event is about (a tool such as ConsumeType).
 */
public interface ItemStuff {
}
