/*
 * ViewPager that can be told whether nested ViewPagers may take horizontal drags. Reporting
 * setCanScroll's value for a nested pager decides it: true lets the inner pager scroll, and false
 * makes this pager page instead.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean canScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean scroll) {
        this.canScroll = scroll;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x,
                                int y) {
        if (v != this && v instanceof ViewPager) {
            return this.canScroll;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
