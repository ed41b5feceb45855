/*
 * Contract for list adapters to react to an item being moved or dismissed by position.
 */
package au.com.velrevia.helper;

public interface SSItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
