/*
 * Callback for drag reordering: the row at fromPosition moves to toPosition.
 */
package matrix.rparse.data.adapters;

public interface ItemTouchHelperInterface {
    void onItemMove(int fromPosition, int toPosition);
}
