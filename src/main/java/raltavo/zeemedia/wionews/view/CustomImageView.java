/*
 * Image view whose touch handling goes entirely through a gesture detector: each event is passed
 * to it and its answer is returned. Because onDown returns true, the view claims every touch
 * sequence, so the later events reach the detector and double taps are detected and logged.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

public class CustomImageView extends ImageView {
    private static final String TAG = CustomImageView.class.getName();
    public GestureDetectorCompat mDetector;

    public CustomImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mDetector = new GestureDetectorCompat(context, new MyGestureListener());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.mDetector.onTouchEvent(event);
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.d(TAG, "onDoubleTap");
            return true;
        }
    }
}
