package raltavo.zeemedia.wionews.utillity.listener;

/**
 * Called by a paged list's adapter when the user has scrolled near its end, so the screen loads
 * the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
