package raltavo.zeemedia.wionews.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for the app's paged lists, which add their progress row at once and tell the
 * adapter of it on a later turn of the looper: with no predictive pre-layout pass, a layout that
 * comes in between no longer finds that row at a position the adapter has not been told of.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
