/*
 * Draws itself entirely in onDraw from three paints: a filled disc, a ring shown only when
 * selected, and a centered number. Each setter changes one paint or the text, then calls
 * invalidate so the next frame shows the change. The enabled and selected states are the View's
 * own.
 */
package com.braveren.coloringlib.ui.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A colour disc with an optional number on it; a selected disc gets a ring around it, a disabled
 * one is faded.
 */
public class PaletteItemView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String number = "";

    public PaletteItemView(Context context) {
        this(context, null);
    }

    public PaletteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.LTGRAY);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setTxtColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setNumber(String number) {
        this.number = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The ring stroke is one eighth of the radius; e.g. a 64 by 64 view gives radius 32 and
        // ring 4, so the ring is drawn at radius 30 (covering 28 to 32) and the disc at 24,
        // leaving a gap one ring wide.
        float ring = radius / 8f;
        // Alpha 80 of 255 fades disabled items; setAlpha replaces the alpha part of any colour set
        // earlier on these paints.
        int alpha = isEnabled() ? 255 : 80;
        fillPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        if (isSelected()) {
            ringPaint.setStrokeWidth(ring);
            canvas.drawCircle(cx, cy, radius - ring / 2, ringPaint);
        }
        canvas.drawCircle(cx, cy, radius - 2 * ring, fillPaint);
        textPaint.setTextSize(radius * 0.8f);
        // Moving the baseline down by half of descent plus ascent (ascent is negative) centers the
        // glyphs vertically on cy.
        canvas.drawText(number, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
