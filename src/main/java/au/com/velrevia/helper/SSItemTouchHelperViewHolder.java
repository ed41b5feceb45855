/*
 * Two no-argument callbacks a view holder implements, for selection and for clearing it.
 */
package au.com.velrevia.helper;

public interface SSItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
