package raltavo.zeemedia.wionews.helper;

/**
 * Interface to notify an adapter that an item has moved from {@code fromPosition} to
 * {@code toPosition}.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Receives the adapter position of a swiped row.
     */
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
