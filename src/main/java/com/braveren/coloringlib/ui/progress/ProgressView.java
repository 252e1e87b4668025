/*
 * Draws a ring in backPaint and, over it, an arc in progressPaint that sweeps clockwise from the
 * top in proportion to progress over maxValue. Every setter stores its value and calls invalidate,
 * and onDraw works out the stroke and bounds again from the current size each time; setDraw(false)
 * leaves the view blank.
 */
package com.braveren.coloringlib.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress wheel: a ring in the back colour with an arc in the progress colour covering
 * progress / max of it, starting at the top.
 */
public class ProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxValue = 100;
    private int progress;
    private boolean draw = true;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Only the progress arc gets round ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int calculateProgressInPercent() {
        // Integer division truncates: 2 of 3 gives 66, and a maxValue of 0 or less gives 0.
        return maxValue > 0 ? progress * 100 / maxValue : 0;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    public void setDraw(boolean draw) {
        this.draw = draw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!draw) return;
        // A tenth of the shorter side, at least 2 px: a 100 by 80 view gets an 8 px stroke.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        backPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the whole line inside the view.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawOval(oval, backPaint);
        // The sweep is capped at a full circle when progress exceeds maxValue, and a zero maxValue
        // divides by 1; 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, maxValue) / Math.max(1, maxValue), false, progressPaint);
    }
}
