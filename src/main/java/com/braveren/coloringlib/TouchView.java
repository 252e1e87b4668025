package com.braveren.coloringlib;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture view of a coloring. Pans and pinch-zooms its image between min zoom (the image
 * fitted into the view, zoom 1) and max zoom, and reports every change to its TouchViewListener.
 * Gestures are handled before the view's OnTouchListener (ColoringLib's tap detection) gets the
 * same events.
 */
public class TouchView extends AppCompatImageView {

    public interface TouchViewListener {
        void onChange();

        void onZoom();

        void onTouch(MotionEvent event);
    }

    // whether the last zoom change left a picture zoomed in
    private static boolean zoomTrue;

    private Matrix matrix;
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private TouchViewListener mainListener;
    private boolean started;
    private float minZoom = 1f;
    private float maxZoom = 5f;
    private float currentZoom = 1f;
    private float fitScale = 1f;
    private int drawableWidth;
    private int drawableHeight;
    private float lastFocusX;
    private float lastFocusY;

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Is a picture zoomed in beyond its min zoom?
     */
    public static boolean checkZoomTrue() {
        // The flag is static, so all TouchViews share it, and the last zoom or pan of any of them
        // sets it.
        return zoomTrue;
    }

    // gestures work from here on; the image is fitted into the view, and reported once more after
    // the next layout, when views placed by their size (the number labels) have one
    public void start() {
        started = true;
        fit();
        post(() -> apply(false));
    }

    public void setMainListener(TouchViewListener mainListener) {
        this.mainListener = mainListener;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    // top-left corner of the drawn image in view coordinates
    public PointF getPos() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    public float getImageWidth() {
        matrix.getValues(values);
        return drawableWidth * values[Matrix.MSCALE_X];
    }

    public float getImageHeight() {
        matrix.getValues(values);
        return drawableHeight * values[Matrix.MSCALE_Y];
    }

    /**
     * Zooms to zoom and centers the image point (x, y) (image pixels) in the view, as far as the
     * image edges allow.
     */
    public void zoomTo(float zoom, float x, float y) {
        // The zoom is clamped to the min/max range first, so a caller may pass any value.
        currentZoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        float scale = fitScale * currentZoom;
        matrix.setScale(scale, scale);
        // This maps the image point (x, y) to the view center. For example, with a view 1000 wide,
        // scale 2 and x 300, the shift is 500 - 600 = -100; apply then pulls the edges back in.
        matrix.postTranslate(getWidth() / 2f - x * scale, getHeight() / 2f - y * scale);
        apply(true);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The zoom is clamped, and the matrix is scaled by the ratio between the new and old zoom
        // around the fingers. For example, zoom 4.5, factor 1.2 and max 5 give zoom 5 and a change
        // of 1.11.
        float zoom = Math.max(minZoom, Math.min(maxZoom, currentZoom * factor));
        float change = zoom / currentZoom;
        currentZoom = zoom;
        matrix.postScale(change, change, focusX, focusY);
        apply(true);
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // This returns until both the view size and the drawable are known; onSizeChanged and
        // setImageDrawable call it again.
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) return;
        drawableWidth = drawable.getIntrinsicWidth();
        drawableHeight = drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size (-1) is never fitted.
        if (drawableWidth <= 0 || drawableHeight <= 0) return;
        // The image fits whole in the view. A 2048x2048 image in a 1080x1920 view gives min(0.527,
        // 0.9375) = 0.527.
        fitScale = Math.min((float) getWidth() / drawableWidth, (float) getHeight() / drawableHeight);
        // Fitting always drops the zoom back to min and the position to the fitted one.
        currentZoom = minZoom;
        matrix.setScale(fitScale, fitScale);
        apply(true);
    }

    // keeps the image inside the view (centered where it is smaller) and redraws
    private void apply(boolean zoomed) {
        matrix.getValues(values);
        float width = drawableWidth * values[Matrix.MSCALE_X];
        float height = drawableHeight * values[Matrix.MSCALE_Y];
        // Edges are clamped before setImageMatrix, so a pan or zoom never draws the image off its
        // bounds.
        float dx = edgeShift(values[Matrix.MTRANS_X], width, getWidth());
        float dy = edgeShift(values[Matrix.MTRANS_Y], height, getHeight());
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
        zoomTrue = currentZoom > minZoom;
        if (mainListener != null) {
            if (zoomed) mainListener.onZoom();
            mainListener.onChange();
        }
    }

    private static float edgeShift(float pos, float size, float viewSize) {
        // A smaller image is centered: size 800 in a 1000 view at pos 0 shifts by 100.
        if (size <= viewSize) return (viewSize - size) / 2 - pos;
        // A larger image may not leave a gap at the top or left: pos 50 shifts by -50.
        if (pos > 0) return -pos;
        // It may not leave a gap at the bottom or right either.
        if (pos + size < viewSize) return viewSize - size - pos;
        return 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // a picture of another size is fitted anew; the same picture keeps its zoom and position
        if (drawable != null && (drawable.getIntrinsicWidth() != drawableWidth || drawable.getIntrinsicHeight() != drawableHeight))
            fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Before start, when disabled, or with no fitted image, events pass through with no
        // gesture handling.
        if (!started || !isEnabled() || drawableWidth == 0) return super.dispatchTouchEvent(event);

        // The scale detector sees every event before the pan, so pinch zoom and pan apply within
        // the same move.
        scaleDetector.onTouchEvent(event);

        // the pan follows the focus of the fingers that stay down
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifting pointer is still in the event. Leaving it out keeps the
        // focus from jumping to it.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        float focusX = count > 0 ? sumX / count : lastFocusX;
        float focusY = count > 0 ? sumY / count : lastFocusY;
        // Only a move pans. Down and up only reset lastFocus, so a finger added or lifted causes
        // no jump.
        if (action == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
            apply(false);
        }
        lastFocusX = focusX;
        lastFocusY = focusY;

        if (mainListener != null) mainListener.onTouch(event);
        // The result of super is ignored. The view always claims the event, so it keeps getting
        // the rest of the gesture.
        super.dispatchTouchEvent(event);
        return true;
    }
}
