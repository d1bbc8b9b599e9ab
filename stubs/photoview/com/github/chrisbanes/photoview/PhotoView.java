/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview.PhotoView), which no registry serves
 * here. Written for this app from its one user, app.binding.PhotoViewBinding: an ImageView that
 * shows its picture fitted to the view, zooms it with two fingers (1x to 3x) and drags it while
 * zoomed; a double tap switches between 1x and 2x.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private float scale = 1f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The picture is always fitted and centred by apply(), and setScaleType is not overridden,
        // so a later call with another type replaces MATRIX and the zoom stops showing; PhotoView
        // instead keeps its matrix and uses the scale type only for the base fit.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap switches instantly between 1x and 2x, whereas PhotoView by default
                // steps with an animation through its medium (1.75) and maximum (3) scales before
                // going back to 1x.
                zoomTo(scale > MIN_SCALE ? MIN_SCALE : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= MIN_SCALE) {
                    return false;
                }
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float next = Math.max(MIN_SCALE, Math.min(MAX_SCALE, target));
        zoom.postScale(next / scale, next / scale, focusX, focusY);
        scale = next;
        if (scale == MIN_SCALE) {
            zoom.reset();
        }
        apply();
    }

    /** Fits the picture into the view, centred, then adds the zoom and keeps the picture in view. */
    private void apply() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0 || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float fit = Math.min(width / dw, height / dh);
        base.setScale(fit, fit);
        base.postTranslate((width - dw * fit) / 2f, (height - dh * fit) / 2f);
        shown.set(base);
        shown.postConcat(zoom);
        float[] v = new float[9];
        shown.getValues(v);
        float shownW = dw * v[Matrix.MSCALE_X];
        float shownH = dh * v[Matrix.MSCALE_Y];
        float dx = shownW <= width ? (width - shownW) / 2f - v[Matrix.MTRANS_X]
                : Math.min(0f, Math.max(width - shownW, v[Matrix.MTRANS_X])) - v[Matrix.MTRANS_X];
        float dy = shownH <= height ? (height - shownH) / 2f - v[Matrix.MTRANS_Y]
                : Math.min(0f, Math.max(height - shownH, v[Matrix.MTRANS_Y])) - v[Matrix.MTRANS_Y];
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom == null) {
            return; // called by ImageView's constructor, before these fields are set
        }
        zoom.reset();
        scale = MIN_SCALE;
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }
}
