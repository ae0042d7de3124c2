/*
 * Scroll view that intercepts a touch only when its own check agrees and the gesture detector sees
 * a drag that is more vertical than horizontal, which leaves horizontal drags to children.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ViewPagerScrollView extends ScrollView {
    private GestureDetector mGestureDetector;

    public ViewPagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    // Return false if we're scrolling in the x direction
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the &&, the detector receives only the events for which the scroll view's own
        // check already returned true.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A move of 10 px across and 4 px down returns false, so it is not intercepted.
            return (Math.abs(distanceY) > Math.abs(distanceX));
        }
    }
}
