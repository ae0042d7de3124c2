/*
 * ViewPager that never lets a nested ViewPager claim a horizontal drag. Reporting false for it
 * makes this pager page instead, while other children get the default check.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SubSectionCustomViewPager extends ViewPager {

    public SubSectionCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean horizontal, int dx, int x, int y) {
        if ((v != this) && v instanceof ViewPager) {
            return false;
        }
        return super.canScroll(v, horizontal, dx, x, y);
    }
}
