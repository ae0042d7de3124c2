/*
 * Contract for a page indicator that binds to a ViewPager, follows its page changes as a listener,
 * and can jump to a page or refresh after the adapter's data changes.
 */
package raltavo.zeemedia.wionews.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void notifyDataSetChanged();

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
