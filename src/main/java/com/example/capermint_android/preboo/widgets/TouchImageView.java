/*
 * Pinch zoom and panning for an ImageView in MATRIX scale mode. The drawn matrix is baseMatrix
 * (image fitted and centred) followed by zoomMatrix (the user's scaling and panning), and
 * applyMatrix recombines them after every change. zoom tracks the total scale held in zoomMatrix,
 * so the limits can be enforced. A new drawable or a new view size rebuilds the base and drops any
 * zoom.
 */
package com.example.capermint_android.preboo.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom (1x to 4x around the fingers' focus) and one-finger panning while
 * zoomed. The image starts fitted and centred; the zoom is kept in an image matrix.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final PointF last = new PointF();
    /**
     * Total scale held in zoomMatrix, kept between 1 and MAX_ZOOM by onScale.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the total stays between 1 and 4. For example, at zoom 3 a
                // pinch step of 1.5 becomes min(1.5, 4/3), which brings the zoom to 4. At zoom 1.2
                // a step of 0.5 becomes max(1/1.2, 0.5), which returns the zoom to 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                // Scaling about the focus point keeps the spot between the fingers still on
                // screen.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    private void resetZoom() {
        Drawable drawable = getDrawable();
        // The null check matters because the ImageView constructor can set a drawable before this
        // class's field initializers have run. Without a drawable, a laid-out view or a positive
        // intrinsic width, there is nothing to fit yet.
        if (zoomMatrix == null || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        // Fit-centre: the smaller ratio makes the whole image visible. For example, a 200x100
        // image in a 400x400 view gets scale 2 and is moved down by (400 - 200) / 2 = 100.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        zoomMatrix.reset();
        zoom = 1f;
        applyMatrix();
    }

    private void applyMatrix() {
        // The zoom is applied after the base, so pans and pinch focus points stay in view
        // coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so a pinch is tracked even while the
        // single-finger panning below is suppressed.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with one finger, outside a pinch and when zoomed in. last
                // is still updated in every case, so a pan that starts later does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
                    zoomMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    applyMatrix();
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last position is re-anchored to the finger that stays
                // down. Without this, the next move would jump by the distance between the two
                // fingers.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stay), event.getY(stay));
                break;
            case MotionEvent.ACTION_UP:
                // Back at 1x, any offset left in zoomMatrix from pinching is cleared, so the image
                // returns to its fitted position.
                if (zoom <= 1f) {
                    zoomMatrix.reset();
                    applyMatrix();
                }
                break;
        }
        return true;
    }
}
