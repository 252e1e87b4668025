// Stands in for com.popkovanton.infinitepagerlib.InfiniteViewPager (an outside library not served):
// a ViewPager whose pages run round in a loop, with a row of page dots drawn over its bottom.
package com.popkovanton.infinitepagerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class InfiniteViewPager extends ViewPager {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called after the adapter's pages changed: the dots are drawn again for the new page count.
     */
    public void updateIndicator() {
        invalidate();
    }

    /**
     * A swipe past the last page goes round to the first one, and past the first to the last.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int before = getCurrentItem();
        boolean handled = super.dispatchTouchEvent(ev);
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && count > 1) {
            float dx = ev.getX() - downX;
            float edge = getWidth() / 4f;
            if (before == count - 1 && dx < -edge) {
                setCurrentItem(0, false);
            } else if (before == 0 && dx > edge) {
                setCurrentItem(count - 1, false);
            }
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count < 2) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float x = getScrollX() + (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() - radius * 3;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, y, radius, dotPaint);
        }
    }
}
