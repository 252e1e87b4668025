/*
 * A fixed-size, centred text label that carries grid coordinates and the scale it was created
 * with. disable and enable switch an active flag together with visibility. hide and show do
 * nothing while inactive, so a disabled label stays hidden until enable is called.
 */
package com.braveren.coloringlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

@SuppressLint("ViewConstructor")
public class NumberView extends AppCompatTextView {

    /**
     * Static and shared by all instances; setWidth and setHeight take these as pixels.
     */
    static public short HEIGHT = 70;
    static public short WIDTH = 100;

    /**
     * Only the entry chosen by currColor is used here; index 0 gives black text.
     */
    int[] colors = new int[] {Color.BLACK, Color.RED, Color.GREEN, Color.MAGENTA};
    private byte currColor = 0;

    private short xCoord;
    private short yCoord;
    private boolean active;
    private float startScale;

    public NumberView (Context context) {
        super(context);
    }

    public NumberView(Context context,
                      float startScale,
                      String value,
                      float xCoord,
                      float yCoord
    ) {
        super(context);

        setWidth(WIDTH);
        setHeight(HEIGHT);
        this.startScale = startScale;
        setScaleX(startScale);
        setScaleY(startScale);
        // Casting to short drops the fraction, so 12.7 becomes 12, and values outside the short
        // range wrap.
        this.xCoord = (short)xCoord;
        this.yCoord = (short)yCoord;
        setText(value);
        setTextColor(colors[currColor]);
        setGravity(Gravity.CENTER);
        // Text auto-sizes to fit the box, between 1 and HEIGHT sp in steps of 1.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, HEIGHT, 1, TypedValue.COMPLEX_UNIT_SP);
        active = true;
    }

    public void disable(){
        active = false;
        setVisibility(INVISIBLE);
    }

    public void enable(){
        active = true;
        setVisibility(VISIBLE);
    }

    @SuppressWarnings("unused")
    public void hide(){
        if(!active){return;}
        setVisibility(INVISIBLE);
    }

    @SuppressWarnings("unused")
    public void show(){
        if(!active){return;}
        setVisibility(VISIBLE);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns a new Point on each call, so callers can change it without affecting the view.
     */
    public Point getCoord(){
        return new Point(xCoord, yCoord);
    }

    /**
     * The scale passed at construction, not the current scale after any later change.
     */
    public float getStartScale(){
        return this.startScale;
    }
}
