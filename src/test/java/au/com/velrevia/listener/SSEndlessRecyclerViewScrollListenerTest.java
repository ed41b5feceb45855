package au.com.velrevia.listener;

import android.support.v7.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SSEndlessRecyclerViewScrollListenerTest {

    private int mItemCount;
    private int mLastVisible;
    private final List<Integer> mLoads = new ArrayList<>();

    @Test
    public void firesOnceNearTheEndAgainAfterGrowthAndStartsOverWhenCleared() {
        // A horizontal list, as the profile's portfolio strip uses.
        LinearLayoutManager manager = new LinearLayoutManager(RuntimeEnvironment.getApplication(),
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public int getItemCount() {
                return mItemCount;
            }

            @Override
            public int findLastVisibleItemPosition() {
                return mLastVisible;
            }
        };
        SSEndlessRecyclerViewScrollListener listener = new SSEndlessRecyclerViewScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mLoads.add(totalItemsCount);
            }
        };

        scroll(listener, 20, 3);   // far from the end
        scroll(listener, 20, 16);  // near the end: asks
        scroll(listener, 20, 19);  // still waiting for that page
        scroll(listener, 40, 36);  // the page arrived and the end is near again: asks
        scroll(listener, 0, -1);   // a refresh cleared the list
        scroll(listener, 20, 17);  // page 1 again, near its end: asks

        assertEquals(Arrays.asList(20, 40, 20), mLoads);
    }

    private void scroll(SSEndlessRecyclerViewScrollListener listener, int itemCount, int lastVisible) {
        mItemCount = itemCount;
        mLastVisible = lastVisible;
        listener.onScrolled(null, 10, 0);
    }
}
