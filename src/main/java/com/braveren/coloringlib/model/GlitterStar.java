package com.braveren.coloringlib.model;

/**
 * A sparkle drawn over a glitter zone: which star frame, its size and its center in the bitmap.
 */
public class GlitterStar {
    private int id;
    private int size;
    private int x;
    private int y;

    /**
     * Values are fixed at construction; the class has no setters.
     */
    public GlitterStar(int id, int size, int x, int y) {
        this.id = id;
        this.size = size;
        this.x = x;
        this.y = y;
    }

    public int getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
