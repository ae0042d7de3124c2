package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its image to the view and lets the user zoom it: pinch to scale between 1x
 * and 3x, double tap to zoom to 2.5x at the tapped point or back to the fitted size, and drag to
 * pan while zoomed. The zoom is kept in the image matrix. A listener set with setOnTouchListener
 * still receives every touch event, after the zoom handling; isZoomed() tells it whether the
 * image is currently zoomed. While zoomed, the view reports that it can scroll horizontally as
 * long as the image has more to show that way, so a surrounding ViewPager lets it pan.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private Matrix matrix;
    private final float[] values = new float[9];
    private float normalizedScale = MIN_SCALE;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private final PointF last = new PointF();
    private boolean dragging;
    private OnTouchListener userTouchListener;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new DoubleTapListener());
        setScaleType(ScaleType.MATRIX);
        setClickable(true);
        super.setOnTouchListener(new ZoomTouchListener());
        fitImageToView();
    }

    public boolean isZoomed() {
        return normalizedScale > MIN_SCALE;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImageToView();
    }

    /**
     * Scales the image to fit inside the view, centred, and drops any zoom. Runs from the super
     * constructor too, before init, when there is no matrix yet.
     */
    private void fitImageToView() {
        if (matrix == null) {
            return;
        }
        normalizedScale = MIN_SCALE;
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        matrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float drawableWidth = drawable.getIntrinsicWidth();
            float drawableHeight = drawable.getIntrinsicHeight();
            float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
            matrix.setScale(scale, scale);
            matrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                    (viewHeight - drawableHeight * scale) / 2f);
        }
        setImageMatrix(matrix);
    }

    /**
     * Multiplies the zoom by factor around the focus point, keeping it between 1x and 3x.
     */
    private void scaleImage(float factor, float focusX, float focusY) {
        float target = normalizedScale * factor;
        if (target > MAX_SCALE) {
            factor = MAX_SCALE / normalizedScale;
            target = MAX_SCALE;
        } else if (target < MIN_SCALE) {
            factor = MIN_SCALE / normalizedScale;
            target = MIN_SCALE;
        }
        normalizedScale = target;
        matrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
    }

    /**
     * Keeps the image against the view's edges: a side smaller than the view is centred, a larger
     * one may not leave empty space on either edge.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        matrix.getValues(values);
        float imageWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float imageHeight = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float dx = fixedTrans(values[Matrix.MTRANS_X], getWidth(), imageWidth) - values[Matrix.MTRANS_X];
        float dy = fixedTrans(values[Matrix.MTRANS_Y], getHeight(), imageHeight) - values[Matrix.MTRANS_Y];
        matrix.postTranslate(dx, dy);
    }

    private float fixedTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f;
        }
        float minTrans = viewSize - contentSize;
        if (trans < minTrans) {
            return minTrans;
        }
        if (trans > 0) {
            return 0;
        }
        return trans;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        if (!isZoomed() || drawable == null) {
            return false;
        }
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float imageWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        if (imageWidth <= getWidth()) {
            return false;
        }
        if (direction < 0) {
            return transX < -1;
        }
        return transX + imageWidth > getWidth() + 1;
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private class ZoomTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last.set(event.getX(), event.getY());
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging && isZoomed() && !scaleDetector.isInProgress()) {
                        matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                        fixTranslation();
                        last.set(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    dragging = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The pan restarts from the next single-finger move.
                    if (event.getPointerCount() == 2) {
                        int index = event.getActionIndex() == 0 ? 1 : 0;
                        last.set(event.getX(index), event.getY(index));
                        dragging = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    break;
            }
            setImageMatrix(matrix);
            if (userTouchListener != null) {
                userTouchListener.onTouch(view, event);
            }
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            disallowParentIntercept();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (isZoomed()) {
                fitImageToView();
            } else {
                scaleImage(DOUBLE_TAP_SCALE, e.getX(), e.getY());
            }
            return true;
        }
    }
}
