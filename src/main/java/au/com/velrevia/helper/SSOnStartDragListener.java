/*
 * Callback that receives the RecyclerView view holder whose drag should begin.
 */
package au.com.velrevia.helper;

import android.support.v7.widget.RecyclerView;

public interface SSOnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
