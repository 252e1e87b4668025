/*
 * A text view that draws its own rounded background, starting red with white centered text. The
 * value and the background colour are changed at run time through the two setters.
 */
package com.braveren.coloringlib.ui.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small round label with a value ("3", "+2", "AD") on a coloured background.
 */
public class BadgeView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius far above any badge size gives the badge fully rounded ends, whatever size the
        // view has.
        background.setCornerRadius(1000f);
        background.setColor(Color.RED);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setBadgeValue(String value) {
        setText(value);
    }

    public void setBadgeBackground(int color) {
        // Recolours the drawable already installed as the background, so no new background is set.
        background.setColor(color);
    }
}
