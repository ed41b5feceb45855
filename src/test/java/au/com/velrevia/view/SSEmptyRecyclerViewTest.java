/*
 * Checks that SSEmptyRecyclerView shows either itself or its empty view, depending on whether the
 * adapter has items. The check runs when the adapter is attached and after each
 * notifyDataSetChanged. The adapter reads the mCount field, so the test can change the count and
 * then notify.
 */
package au.com.velrevia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SSEmptyRecyclerViewTest {

    /**
     * The item count the adapter reports; it starts at 0.
     */
    private int mCount;

    @Test
    public void emptyViewShowsWhileTheAdapterHasNoItems() {
        SSEmptyRecyclerView list = new SSEmptyRecyclerView(RuntimeEnvironment.getApplication());
        View emptyView = new View(RuntimeEnvironment.getApplication());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return mCount;
            }
        };

        // The callers set the empty view before the adapter.
        list.setEmptyView(emptyView);
        // Attaching an adapter with no items must show the empty view and hide the list with GONE.
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        mCount = 3;
        // The list must react to the adapter's change notification, not only to setAdapter. With 3
        // items, the list shows and the empty view hides.
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        mCount = 0;
        adapter.notifyDataSetChanged();
        // Back to 0 items, the empty view shows again. The list's own visibility is not checked at
        // this step.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }
}
